// Stand-in for the camera recorder's web server, on this machine only: serves the WebWindow page, its jars and its media.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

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
		byte[] body = body(name);
		int status = body == null ? 404 : 200;
		System.out.println(java.time.LocalTime.now() + " " + exchange.getRequestMethod() + " /" + name + " " + status);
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

	private static byte[] body(String name) throws IOException
	{
		Matcher wave = Pattern.compile("wave(\\d\\d)\\.wav").matcher(name);
		if (wave.matches())
			return Integer.parseInt(wave.group(1)) < 16 ? waveBody(Integer.parseInt(wave.group(1))) : null;
		Matcher picture = Pattern.compile("Cam(\\d\\d?)\\.jpg").matcher(name);
		if (picture.matches())
			return Integer.parseInt(picture.group(1)) < 16 ? pictureBody(Integer.parseInt(picture.group(1))) : null;
		return fileBody(name);
	}

	// the camera's picture now: its number and the time
	private static byte[] pictureBody(int camera) throws IOException
	{
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.darkGray);
		graphics.fillRect(0, 0, 320, 240);
		graphics.setColor(Color.white);
		graphics.drawString("Camera " + (camera + 1) + "  " + java.time.LocalTime.now(), 20, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	// the camera's latest second of sound: an 8 kHz, 16-bit mono tone of 400 Hz and 100 Hz more for each camera number
	private static byte[] waveBody(int camera) throws IOException
	{
		byte[] samples = new byte[16000];
		for (int i = 0; i < 8000; i++)
		{
			short sample = (short) (8000 * Math.sin(2 * Math.PI * (400 + 100 * camera) * i / 8000));
			samples[2 * i] = (byte) sample;
			samples[2 * i + 1] = (byte) (sample >> 8);
		}
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 8000), AudioFileFormat.Type.WAVE, out);
		return out.toByteArray();
	}

	private static byte[] fileBody(String name) throws IOException
	{
		for (String folder : myFolders)
		{
			Path file = Path.of(folder, name);
			if (Files.isRegularFile(file))
				return Files.readAllBytes(file);
		}
		return null;
	}
}
