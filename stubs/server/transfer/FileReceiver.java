// Stand-in for the receiving device of the file transfer (a device, not rebuilt): accepts the files the app sends and writes them to a folder.
package transfer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/** One connection per file: name (readUTF), size (readLong), the bytes; answers 1 once written. */
public class FileReceiver implements AutoCloseable {

    private final ServerSocket server;
    private final File folder;

    public FileReceiver(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(0);
        Thread thread = new Thread(this::acceptAll, "file-receiver");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptAll() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                String name = new File(in.readUTF()).getName();
                long left = in.readLong();
                byte[] buffer = new byte[64 * 1024];
                try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                    while (left > 0) {
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (read < 0) {
                            throw new IOException("connection closed early");
                        }
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                }
                socket.getOutputStream().write(1);
            } catch (IOException e) {
                // a broken connection leaves its file incomplete; keep accepting the next ones
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
