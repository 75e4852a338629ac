// Stand-in for the utility library's MetaResource: a resource found through a class loader.
package oracle.dbtools.common.utils;

import java.io.InputStream;

public class MetaResource {
	private final ClassLoader loader;
	private final String path;

	public MetaResource(ClassLoader loader, String path) {
		this.loader = loader;
		this.path = path;
	}

	/** @return the resource's content, or null when the class loader has no such resource */
	public InputStream openStream() {
		return loader.getResourceAsStream(path);
	}

	@Override
	public String toString() {
		return path;
	}
}
