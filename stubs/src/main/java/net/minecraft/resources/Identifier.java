/* Stand-in for Minecraft's Identifier: only the members the mod calls, written from its calls. */
package net.minecraft.resources;

public final class Identifier {
    private final String namespace, path;
    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }
    /**
     * No character check here; Minecraft rejects an invalid namespace or path with an exception.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }
    /** "ns:path", or "path" alone for the default namespace. */
    public static Identifier parse(String s) {
        int i = s.indexOf(':');
        return i < 0 ? withDefaultNamespace(s) : new Identifier(s.substring(0, i), s.substring(i + 1));
    }
    public String getPath() {
        return path;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }
    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
