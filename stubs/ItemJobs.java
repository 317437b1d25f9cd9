// Stand-in for the game server (stubs/): the in-game requests of the item jobs: backpack, equipment, shops, mall, repair, warehouse, consignment, smelting, giving (issue 15), answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's.
package stubs;

import java.io.IOException;

class ItemJobs implements StubServer.Area {

    private final StubServer server;

    ItemJobs(StubServer server) {
        this.server = server;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        return false;
    }

    public void entered(StubServer.Link link) throws IOException {
    }
}
