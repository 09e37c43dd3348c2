/*
 * Standing is one plus the count of stored logs with greater vertical, so ties share a standing.
 */
package leaderboard;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;

/**
 * Stand-in for the leaderboard server, on 127.0.0.1: keeps the logs posted and answers each with its
 * standing by vertical. Start: java stubs/leaderboard/LeaderboardServer.java PORT
 */
public class LeaderboardServer
{
	public static final List<String> logs = new ArrayList<>();

	static double vertical(String log) {
		return Double.parseDouble(log.replaceAll(".*vertical=([^&]*).*", "$1"));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String log = new String(exchange.getRequestBody().readAllBytes());
			int standing = 1;
			synchronized(logs) {
				for(String other : logs)
					if(vertical(other) > vertical(log))
						standing++;
				logs.add(log);
			}
			byte[] answer = ("standing " + standing + "\n").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
