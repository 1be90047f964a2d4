/* Stand-in for Minecraft's SoundOptionsScreen: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.screens.options;

import java.util.Arrays;
import java.util.List;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

public class SoundOptionsScreen extends OptionsSubScreen {
    // One volume slider per sound source; each option keeps its own value across openings.
    private static final List<OptionInstance<Double>> VOLUMES = Arrays.stream(SoundSource.values())
            .map(s -> new OptionInstance<Double>("soundCategory." + s.name().toLowerCase(), OptionInstance.noTooltip(),
                    (caption, v) -> Component.literal(s.name() + ": " + (int) Math.round(v * 100.0) + "%"),
                    // No audio is put out here, so the volume is only kept by the option.
                    OptionInstance.UnitDouble.INSTANCE, 1.0, v -> { }))
            .toList();
    public SoundOptionsScreen() {
        super(Component.literal("Music & Sounds"));
    }
    @Override
    protected void addOptions() {
        for (OptionInstance<Double> o : VOLUMES) list().addBig(o);
    }
}
