/*
 * Empty class: it declares no fields or methods.
 */
package com.belrotro.vgs.client.core.util;

public class LoginErrors {
}
