package com.velvizo.hud;

import com.velvizo.loot.BonfireSeat;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.warp.BonfireEntry;
import com.velvizo.warp.Bonfires;
import com.velvizo.warp.WarpToBonfirePayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * The warp destination list, drawn top-left as a dark bordered panel with a thin rule under the title and a
 * ">" cursor on the hovered row. Lists every other discovered bonfire by biome, numbering them ("[1]", "[2]" …)
 * when a biome has more than one. Click a row to warp there; Esc returns to the bonfire rest menu.
 */
public final class WarpListScreen extends SoulsScreen {
	// Panel colours and layout.
	private static final int PANEL_OUTER = 0xFF000000;
	private static final int PANEL_EDGE = 0xFF6B5A38;
	private static final int PANEL_EDGE_HI = 0xFF9C865A;
	private static final int PANEL_FILL = 0xF00B0B0B;
	private static final int TEXT = 0xFFE8E0C8;
	private static final int TEXT_DIM = 0xFFB8A98A;
	private static final int TITLE = 0xFFEAD27A;
	private static final int RULE = 0xFF3A3A3A;
	private static final int LEFT = 14;
	private static final int TOP = 14;
	private static final int PAD_X = 12, PAD_Y = 10;
	private static final int LINE = 14;

	private final List<BonfireEntry> destinations = new ArrayList<>();
	private final List<String> labels = new ArrayList<>();
	private int panelW, panelH, optTop, hovered = -1, lastHovered = -1;
	private boolean warping = false; // true once we're warping away — close without returning to the rest menu

	public WarpListScreen() {
		super(Component.literal("Warp"));
	}

	@Override
	protected void init() {
		destinations.clear();
		labels.clear();
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null) {
			// The bonfire we're sitting at, left out of the list; Long.MIN_VALUE when not seated.
			long currentCampfire = player.getVehicle() instanceof BonfireSeat bs
					? bs.getBonfire().asLong() : Long.MIN_VALUE;
			String currentDim = player.level().dimension().identifier().toString();
			// Label each bonfire by its biome, appending "[n]" when that biome has more than one bonfire.
			List<BonfireEntry> all = Bonfires.get(player);
			Map<String, Integer> totals = new HashMap<>();
			for (BonfireEntry e : all) totals.merge(e.biome(), 1, Integer::sum);
			Map<String, Integer> running = new HashMap<>();
			for (BonfireEntry e : all) {
				// The counter advances before the skip below, so numbers stay the same for every
				// bonfire. For example, sitting at "Plains [1]" still lists "Plains [2]".
				int n = running.merge(e.biome(), 1, Integer::sum);
				String label = totals.get(e.biome()) > 1 ? e.biome() + " [" + n + "]" : e.biome();
				if (e.dimension().equals(currentDim) && e.campfire() == currentCampfire) continue;
				destinations.add(e);
				labels.add(label);
			}
		}
		// The width includes the empty-list message so the panel fits it when nothing is listed.
		int widest = Math.max(font.width("Warp"), font.width("No other bonfires"));
		for (String s : labels) widest = Math.max(widest, font.width(s));
		panelW = PAD_X * 2 + widest + 8;
		optTop = TOP + PAD_Y + 18; // below the title + rule
		// At least one row is reserved so the "No other bonfires" line fits.
		panelH = (optTop - TOP) + Math.max(1, destinations.size()) * LINE + 6;
	}

	private int rowAt(double my) {
		int i = (int) ((my - optTop) / LINE);
		// The cast truncates toward zero, so points just above optTop would give row 0 without the
		// my >= optTop check.
		return (my >= optTop && i >= 0 && i < destinations.size()) ? i : -1;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (event.x() >= LEFT && event.x() < LEFT + panelW) {
			int row = rowAt(event.y());
			if (row >= 0) { select(row); return true; }
		}
		return super.mouseClicked(event, doubleClick);
	}

	private void select(int row) {
		BonfireEntry dest = destinations.get(row);
		UiSound.play(VelviZoSounds.OK);
		// This must be set before onClose() below, or closing would reopen the rest menu.
		warping = true;
		BonfireRestMenu.markStandingUp(); // we're leaving the bonfire
		ClientPlayNetworking.send(new WarpToBonfirePayload(dest.dimension(), dest.campfire()));
		onClose();
	}

	@Override
	public void onClose() {
		// Esc goes back to the rest menu, unless we're warping away.
		if (warping) super.onClose();
		else Minecraft.getInstance().setScreen(new BonfireRestMenu());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
		super.extractRenderState(g, mouseX, mouseY, delta);
		Font font = this.font;
		int right = LEFT + panelW, bottom = TOP + panelH;

		// Dark framed panel
		g.fill(LEFT - 1, TOP - 1, right + 1, bottom + 1, PANEL_OUTER);
		g.fill(LEFT, TOP, right, bottom, PANEL_EDGE);
		g.fill(LEFT, TOP, right, TOP + 1, PANEL_EDGE_HI);
		g.fill(LEFT, TOP, LEFT + 1, bottom, PANEL_EDGE_HI);
		g.fill(LEFT + 2, TOP + 2, right - 2, bottom - 2, PANEL_FILL);

		g.text(font, "Warp", LEFT + PAD_X, TOP + PAD_Y, TITLE, true);
		g.fill(LEFT + PAD_X, TOP + PAD_Y + 11, right - PAD_X, TOP + PAD_Y + 12, RULE);

		if (destinations.isEmpty()) {
			g.text(font, "No other bonfires", LEFT + PAD_X, optTop, TEXT_DIM, true);
			return;
		}
		// Hovering anywhere across the panel width picks the row; a tick plays on each new row.
		int now = (mouseX >= LEFT && mouseX < right) ? rowAt(mouseY) : -1;
		// The tick plays only when entering a row, not when leaving the rows.
		if (now != lastHovered) {
			if (now >= 0) UiSound.play(VelviZoSounds.SELECT);
			lastHovered = now;
		}
		hovered = now;
		for (int i = 0; i < destinations.size(); i++) {
			int y = optTop + i * LINE;
			if (i == hovered) g.text(font, ">", LEFT + 4, y, TITLE, true);
			g.text(font, labels.get(i), LEFT + PAD_X, y, (i == hovered) ? TITLE : TEXT, true);
		}
	}
}
