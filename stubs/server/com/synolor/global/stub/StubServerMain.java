// Stand-in for the app's server: starts it by hand on 127.0.0.1 (port from the argument, default 8080).
package com.synolor.global.stub;

public class StubServerMain {

    public static void main(String[] args) throws Exception {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/ (Ctrl+C stops it)");
    }
}
