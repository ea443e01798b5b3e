// Stand-in for the SmartFox 2X room variable (sfs2x.client.entities.variables), on no registry.
package sfs2x.client.entities.variables;

public interface RoomVariable {

    Object getValue();
}
