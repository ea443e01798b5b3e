/*
 * Shares one empty SFSObject for requests that carry no parameters.
 */
package com.belrotro.vgs.sfs2x.util;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public class SFS2xUtil {

    public static final ISFSObject emptyParams = new SFSObject();
    
}
