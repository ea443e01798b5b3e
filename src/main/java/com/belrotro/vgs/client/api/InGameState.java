/*
 * Empty class with no fields or methods; it does not implement State.
 */
package com.belrotro.vgs.client.api;

public class InGameState {
}
