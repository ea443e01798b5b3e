/*
 * Declares an empty PromotionIcon class with no fields or methods.
 */
package com.belrotro.vgs.client.gdx.actor;

public class PromotionIcon
{
}
