// Stand-in for the camera recorder's web server, on this machine only: serves the WebWindow page, its jars and its media.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class CameraServer
{
	// the page and its icon from the sources, the jars from the build
	private static final String[] myFolders = { "src/main/web", "target" };

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", CameraServer::handle);
		server.start();
		System.out.println("CameraServer on http://localhost:" + port + "/WebWindow.jnlp");
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring(1);
		byte[] body = fileBody(name);
		int status = body == null ? 404 : 200;
		System.out.println(exchange.getRequestMethod() + " /" + name + " " + status);
		if (name.endsWith(".jnlp"))
			exchange.getResponseHeaders().set("Content-Type", "application/x-java-jnlp-file");
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, body == null || head ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			if (body != null && !head)
				out.write(body);
		}
	}

	private static byte[] fileBody(String name) throws IOException
	{
		for (String folder : myFolders)
		{
			Path file = Path.of(folder, name);
			if (!name.isEmpty() && !name.contains("..") && Files.isRegularFile(file))
				return Files.readAllBytes(file);
		}
		return null;
	}
}
