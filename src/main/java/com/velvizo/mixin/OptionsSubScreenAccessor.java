package com.velvizo.mixin;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes {@link OptionsSubScreen}'s option list so we can append our own slider to the vanilla Sound screen. */
@Mixin(OptionsSubScreen.class)
public interface OptionsSubScreenAccessor {
    /**
     * The string must match the field name in OptionsSubScreen, or the accessor fails to apply.
     */
    @Accessor("list")
    OptionsList velvizo$list();
}
