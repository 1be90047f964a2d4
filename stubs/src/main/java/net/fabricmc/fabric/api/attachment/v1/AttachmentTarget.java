/* Stand-in for Fabric API's AttachmentTarget: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
}
