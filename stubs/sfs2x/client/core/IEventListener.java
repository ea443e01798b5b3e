// Stand-in for the SmartFox 2X client listener (sfs2x.client.core), on no registry.
package sfs2x.client.core;

public interface IEventListener {

    void dispatch(BaseEvent event);
}
