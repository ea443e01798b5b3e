package com.belrotro.vgs.client.api;

/**
 * The Enum AndroidNetworkState.
 */
public enum AndroidNetworkState {
	
	/** The not online. */
	NOT_ONLINE(0),
	
	/** The online. */
	ONLINE(1),
	
	/** The connecting. */
	CONNECTING(2),
	
	/** The connection is lost. */
	ISLOST(3), 
	
	/** The wifi network. */
	WIFI(4),
	
	/** The mobile network. */
	MOBILE_NETWORK(5),
	
	CHANGE_NETWORK(6);
    
    /**
     * Instantiates a new android network state.
     *
     * @param value the value
     */
    AndroidNetworkState(int value){
        this.value = value;
    }
    
    /** The value. */
    private final int value;
    
    /**
     * Gets the value.
     *
     * @return the value
     */
    public int getValue(){
        return value;
    }

    /**
     * Value of.
     *
     * @param value the value
     * @return the android network state
     */
    public static AndroidNetworkState valueOf(int value){
        // Linear scan over values(); codes are unique, so the first match is the only one.
        for(AndroidNetworkState state: values()){
            if(state.value == value){
                return state;
            }
        }
        // Unknown codes throw rather than return null; valueOf(7) fails, for example.
        throw  new IllegalArgumentException("No enum const " + AndroidNetworkState.class.getSimpleName() + " with value " + value);
    }
    
    /**
     * To string.
     *
     * @param value the value
     * @return the string
     */
    public static String toString(int value){
    	// Returns the constant name, so toString(4) gives WIFI; unknown codes throw.
    	AndroidNetworkState typeProxy=valueOf(value);
    	return typeProxy.toString();
    }
}
