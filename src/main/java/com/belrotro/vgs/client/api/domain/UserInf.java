/*
 * Read-only view of a user: a name plus named variables fetched as untyped objects.
 */
package com.belrotro.vgs.client.api.domain;

public interface UserInf {
    String getName();
    Object getVariable(String varName);
}
