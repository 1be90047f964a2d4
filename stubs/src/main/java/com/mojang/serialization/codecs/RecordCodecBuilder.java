/* Stand-in for DataFixerUpper's RecordCodecBuilder: only the members the mod calls, written from its calls. */
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
