/* Stand-in for Minecraft's MinecraftServer: only the members the mod calls, written from its calls. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager();
    private final GameRules gameRules = new GameRules();
    private final RecipeManager recipeManager;
    /** Overworld, Nether and End, with their build heights. */
    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 384));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256));
    }
    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }
    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }
    public PlayerList getPlayerList() {
        return playerList;
    }
    public ServerTickRateManager tickRateManager() {
        return tickRateManager;
    }
    public GameRules getGameRules() {
        return gameRules;
    }
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
    /** Single-threaded host: a task handed over (e.g. from a packet receiver) runs at once on the caller's thread. */
    public void execute(Runnable task) {
        task.run();
    }
}
