/*
 * Stand-in for the recommend server (the maker's server can't be had here): serves the files of
 * one folder over HTTP on this machine's loopback, so <folder>/android_fontover/button.json is
 * what the app's rec_server_url setting asks for. Start it beside the app with
 *     java -cp target/classes recserver.RecommendServer stubs/recserver/data 8765
 */
package recserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RecommendServer {
	private final HttpServer server;

	public RecommendServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
				boolean inside = file.getPath().startsWith(folder.getCanonicalPath() + File.separator);
				byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
		new RecommendServer(new File(args[0]), port);
		System.out.println("Recommend server stand-in: " + args[0] + " on 127.0.0.1:" + port);
	}
}
