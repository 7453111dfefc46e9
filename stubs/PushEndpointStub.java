/*
 * Stand-in for the web app's push registration endpoint, which can't be had here.
 * A JDK HTTP server on a loopback port: it accepts each form-encoded POST of "token" and
 * "platform", records it and prints it. Run: java stubs/PushEndpointStub.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushEndpointStub {
  /** Tokens received, in order. */
  public final List<String> tokens = new CopyOnWriteArrayList<>();
  private final HttpServer server;

  public PushEndpointStub(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      int status = 405;
      if ("POST".equals(exchange.getRequestMethod())) {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = null, platform = null;
        for (String pair : body.split("&")) {
          String[] kv = pair.split("=", 2);
          String value = kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
          if (kv[0].equals("token")) token = value;
          if (kv[0].equals("platform")) platform = value;
        }
        status = token == null || token.isEmpty() ? 400 : 204;
        if (status == 204) {
          tokens.add(token);
          System.out.println("token " + token + " (" + platform + ") cookie "
              + exchange.getRequestHeaders().getFirst("Cookie"));
        }
      }
      exchange.sendResponseHeaders(status, -1);
      exchange.close();
    });
    server.start();
  }

  /** The URL to give the app's push endpoint setting. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/push/register";
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    PushEndpointStub stub = new PushEndpointStub(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    System.out.println("Push endpoint stand-in at " + stub.url());
  }
}
