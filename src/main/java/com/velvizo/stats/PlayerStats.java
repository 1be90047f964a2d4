package com.velvizo.stats;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The player's level and stats. The attributes feed these formulas:
 *
 * <ul>
 *   <li>{@code vitality} drives <b>max health</b></li>
 *   <li>{@code endurance} drives <b>max stamina</b> and <b>equipment load</b></li>
 *   <li>{@code strength} drives the <b>mining speed</b></li>
 * </ul>
 *
 * <p>Each stat starts at {@value #BASE_ATTR} (the "level 1" baseline). The player's {@code level}
 * is derived: {@code 1 + sum(attr - BASE_ATTR)}.
 */
public record PlayerStats(long souls, int level,
                          int vitality, int endurance, int strength, int dexterity) {

    /** Every attribute's starting value. */
    public static final int BASE_ATTR = 10;

    private static final float BASE_STAMINA = 50.0f;
    private static final float STAMINA_PER_ENDURANCE = 5.0f;
    /** Display points per HP. */
    public static final int HP_DISPLAY_SCALE = 50;
    private static final float BASE_EQUIP_LOAD = 50.0f;
    private static final float EQUIP_LOAD_PER_ENDURANCE = 2.0f;

    public static final PlayerStats DEFAULT = new PlayerStats(0, 1, BASE_ATTR, BASE_ATTR, BASE_ATTR, BASE_ATTR);

    public static final Codec<PlayerStats> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.LONG.fieldOf("souls").forGetter(PlayerStats::souls),
            Codec.INT.fieldOf("level").forGetter(PlayerStats::level),
            Codec.INT.fieldOf("vitality").forGetter(PlayerStats::vitality),
            Codec.INT.fieldOf("endurance").forGetter(PlayerStats::endurance),
            Codec.INT.fieldOf("strength").forGetter(PlayerStats::strength),
            Codec.INT.fieldOf("dexterity").forGetter(PlayerStats::dexterity)
    ).apply(i, PlayerStats::new));

    public static final StreamCodec<ByteBuf, PlayerStats> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, PlayerStats::souls,
            ByteBufCodecs.VAR_INT, PlayerStats::level,
            ByteBufCodecs.VAR_INT, PlayerStats::vitality,
            ByteBufCodecs.VAR_INT, PlayerStats::endurance,
            ByteBufCodecs.VAR_INT, PlayerStats::strength,
            ByteBufCodecs.VAR_INT, PlayerStats::dexterity,
            PlayerStats::new);

    /** Max health in HP: the display points divided by {@link #HP_DISPLAY_SCALE}.
     *  Vitality gives a steep gain up to 30, gentler to 50, then a crawl to 99. */
    public float maxHealthHp() {
        return displayHp() / HP_DISPLAY_SCALE;
    }

    /** The raw display-point value for the vitality (no HP conversion). */
    public float displayHp() {
        int v = Math.max(BASE_ATTR, Math.min(99, vitality));
        float points;
        if (v <= 30) points = 500f + (v - BASE_ATTR) * 58.05f;                     // →  1661 @ 30
        else if (v <= 50) points = 1661f + (v - 30) * 46.45f;                      // →  2590 @ 50
        else points = 2590f + (v - 50) * 18.57f;                                   // → ~3500 @ 99
        return points;
    }

    /** Max stamina: starts at {@link #BASE_STAMINA} and grows linearly with endurance. */
    public float maxStamina() {
        return BASE_STAMINA + (endurance - BASE_ATTR) * STAMINA_PER_ENDURANCE;
    }

    /** Equipment-load budget; grows linearly with endurance. */
    public float maxEquipLoad() {
        return BASE_EQUIP_LOAD + (endurance - BASE_ATTR) * EQUIP_LOAD_PER_ENDURANCE;
    }

    /** Block-damage (mining) multiplier from strength — 1× at base, ~2.7× at 99. */
    public float miningSpeedMultiplier() {
        int s = Math.max(BASE_ATTR, Math.min(99, strength));
        if (s <= 30) return 1.0f + (s - BASE_ATTR) * 0.04f;      // →  1.8 @ 30
        if (s <= 50) return 1.8f + (s - 30) * 0.02f;      // →  2.2 @ 50
        return 2.2f + (s - 50) * 0.01f;                    // → ~2.7 @ 99
    }

    public PlayerStats withSouls(long newSouls) {
        return new PlayerStats(newSouls, level, vitality, endurance, strength, dexterity);
    }

    public PlayerStats withVitality(int newVitality) {
        return new PlayerStats(souls, level, newVitality, endurance, strength, dexterity);
    }

    public PlayerStats withEndurance(int newEndurance) {
        return new PlayerStats(souls, level, vitality, newEndurance, strength, dexterity);
    }

    /** The level these stats imply (sum above base + 1). */
    public int derivedLevel() {
        return 1
                + (vitality - BASE_ATTR) + (endurance - BASE_ATTR)
                + (strength - BASE_ATTR) + (dexterity - BASE_ATTR);
    }

    // --- Level-up cost --------------------------------------------------------------------------
    // Leveling up from level L costs  80 + round(2.5·L^1.7).
    private static final long LEVEL_COST_BASE = 80;
    private static final double LEVEL_COST_SCALE = 2.5;
    private static final double LEVEL_COST_EXP = 1.7;

    /** Cost of the single level-up from level {@code level} to {@code level+1}. */
    public static long soulCostForLevel(int level) {
        return LEVEL_COST_BASE + Math.round(LEVEL_COST_SCALE * Math.pow(level, LEVEL_COST_EXP));
    }

    /** Total souls to level up by adding the given point deltas (the derived level increases as
     *  you go, so you pay for each successive point). */
    public long levelUpCost(int dVit, int dEnd, int dStr, int dDex) {
        int points = dVit + dEnd + dStr + dDex;
        long cost = 0;
        int level = derivedLevel();
        for (int i = 0; i < points; i++) {
            cost += soulCostForLevel(level + i);
        }
        return cost;
    }

    /** Result of adding the deltas and paying the cost. */
    public PlayerStats applyLevelUp(int dVit, int dEnd, int dStr, int dDex, long cost) {
        int v = vitality + dVit;
        int e = endurance + dEnd;
        int st = strength + dStr;
        int dex = dexterity + dDex;
        int newLevel = 1 + (v - BASE_ATTR) + (e - BASE_ATTR) + (st - BASE_ATTR) + (dex - BASE_ATTR);
        return new PlayerStats(Math.max(0, souls - cost), newLevel, v, e, st, dex);
    }
}
