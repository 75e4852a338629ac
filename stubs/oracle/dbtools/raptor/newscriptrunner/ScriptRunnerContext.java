// Stand-in for the host's script runner context: write() prints to the current output, which is
// the stream it was made with until an output stream wrapper is set.
package oracle.dbtools.raptor.newscriptrunner;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScriptRunnerContext {
	private final Map<String, Object> properties = new HashMap<>();
	private OutputStream out;

	public ScriptRunnerContext(OutputStream out) {
		this.out = out;
	}

	public void write(String text) {
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void putProperty(String key, Object value) {
		properties.put(key, value);
	}

	public void setOutputStreamWrapper(WrapListenBufferOutputStream wrapper) {
		this.out = wrapper;
	}

	/** Output is written at once here, so there is no consumer thread to start or stop. */
	public void consumerRuning(boolean running) {
	}
}
