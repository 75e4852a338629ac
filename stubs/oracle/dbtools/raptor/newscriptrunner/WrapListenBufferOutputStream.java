// Stand-in for the host's output wrapper: writes to the stream it wraps, to its listener stream
// when it has one, and to its file once one is set. close() flushes and closes the file.
package oracle.dbtools.raptor.newscriptrunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WrapListenBufferOutputStream extends OutputStream {
	private final OutputStream wrapped;
	private final OutputStream listener;
	private OutputStream file;

	public WrapListenBufferOutputStream(OutputStream wrapped, OutputStream listener) {
		this.wrapped = wrapped;
		this.listener = listener;
	}

	public void setFileOutput(File logFile) throws IOException {
		this.file = new FileOutputStream(logFile, true);
	}

	/** The stand-in writes no force-print markers, so there are none to remove. */
	public void setRemoveForcePrint(boolean remove) {
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] bytes, int off, int len) throws IOException {
		for (OutputStream target : new OutputStream[] { wrapped, listener, file }) {
			if (target != null) {
				target.write(bytes, off, len);
			}
		}
	}

	@Override
	public void flush() throws IOException {
		for (OutputStream target : new OutputStream[] { wrapped, listener, file }) {
			if (target != null) {
				target.flush();
			}
		}
	}

	@Override
	public void close() throws IOException {
		flush();
		if (file != null) {
			file.close();
		}
	}
}
