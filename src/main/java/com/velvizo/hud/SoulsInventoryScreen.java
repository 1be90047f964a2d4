package com.velvizo.hud;

import com.velvizo.inv.RingEffects;
import com.velvizo.item.VelviZoItems;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * {@link SoulsInventoryScreen}.
 *
 * <p>
 * Inventory screen with page tabs (Inventory / Equipment / Status) above the
 * panel.
 *
 * <p>
 * LEFT panel : category tab headers (icon buttons; click to filter), then the
 * bag list - icon + name, stack size shown inline next to the name, equipped
 * items dimmed and listed after the bag. Scrollbar on the right edge. RIGHT
 * panel: stats of the hovered item, or Character Information when nothing is
 * hovered.
 *
 * - Opened with a slot to fill ({@link #pickForSlot} >= 0), only items that
 * slot accepts are listed and clicking one equips it into that slot.
 */
public final class SoulsInventoryScreen extends SoulsScreen {
	// Palette.
	private static final int SCRIM = 0xC0000000;
	private static final int PANEL_OUTER = 0xFF000000;
	private static final int PANEL_EDGE = 0xFF6B5A38;
	private static final int PANEL_EDGE_HI = 0xFF9C865A;
	private static final int PANEL_FILL = 0xF00B0B0B;
	private static final int TEXT = 0xFFE8E0C8;
	private static final int TEXT_DIM = 0xFFB8A98A;
	private static final int TITLE = 0xFFEAD27A;
	private static final int RULE = 0xFF3A3A3A;
	private static final int STAT_BUFF = 0xFF8FB8E8; // buffed stat (ring)
	private static final int ROW_SEL = 0xFF5A2A12; // selected row fill
	private static final int TAB_ACTIVE = 0xFF6B5A38; // active tab
	private static final int TAB_IDLE = 0xFF241B0C; // dark idle tab
	private static final int EQUIPPED_TAG = 0xFF8A7A55; // "Equipped" marker
	private static final int EQUIPPED_SCRIM = 0x33000000; // equipped-row
															// dim
	private static final int EQUIPPED_ICON_DIM = 0xB0121212; // dims the
																// equipped icon
	private static final int CELL_FILL = 0xFF161208; // list icon cell face
	private static final int CELL_SHADOW = 0xFF2A2014; // list icon cell shade
	private static final int TRACK = 0xFF1A1206; // scrollbar groove

	private static final String[] PAGE_TABS = { "Inventory", "Equipment", "Status" };

	private static final int PAGE_TAB_W = 76;
	private static final int PAGE_TAB_H = 16;

	private static final int OUTER_MARGIN = 16;
	private static final int MAX_W = 440;
	private static final int MAX_H = 248;
	private static final int CHAR_W = 178; // info-pane width
	private static final int ROW_H = 26;
	private static final int STRIP_GAP = 6;
	// Equipment slot being filled, or -1 when just browsing.
	private final int pickForSlot;
	private boolean fromBonfire = false;
	private int scroll = 0;
	private int hovered = -1;
	private int lastHovered = -1;

	// --- Category tabs (icon headers over the list; click to filter) ---
	private static final int CAT_BOX = 18;
	private static final int CAT_STEP = 22;
	private enum Category {
		MISC("Misc", new ItemStack(Items.BUNDLE)),
		WEAPONS("Weapons", new ItemStack(Items.IRON_SWORD)),
		ARMOR("Armor", new ItemStack(Items.IRON_CHESTPLATE)),
		ARROWS("Arrows", new ItemStack(Items.ARROW)),
		CONSUMABLES("Consumables", new ItemStack(Items.COOKED_BEEF)),
		BLOCKS("Blocks", new ItemStack(Items.GRASS_BLOCK)),
		RINGS("Rings", new ItemStack(VelviZoItems.GRAVEL_RING));
		final String label;
		final ItemStack icon;
		Category(String label, ItemStack icon) { this.label = label; this.icon = icon; }
	}
	private Category category = Category.MISC; // default: all items

	private int left, top, right, bottom; // combined main panel rect
	private int listLeft, listTop, listRight, listBottom;
	private int charX; // char-info pane left edge
	private int pageStripX, pageStripY; // top-right page tabs
	private int catY; // category icon-row Y

	public SoulsInventoryScreen() {
		this(-1);
	}

	public SoulsInventoryScreen(int pickForSlot) {
		super(Component.literal(pickForSlot >= 0 ? "Select Item" : "Inventory"));
		this.pickForSlot = pickForSlot;
	}

	@Override
	protected void init() {
		// The content is at most 440 px wide, with 16 px kept clear on each side. For example, a
		// screen width of 480 gives min(448, 440) = 440.
		int contentW = Math.min(this.width - OUTER_MARGIN * 2, MAX_W);
		// The height left after the margins, the page-tab strip (16) and its gap (6), capped at
		// 248. For example, a screen height of 280 gives min(248, 226) = 226.
		int contentH = Math.min(MAX_H, this.height - OUTER_MARGIN * 2 - PAGE_TAB_H - STRIP_GAP);
		// The tab strip and the panel are centred together as one block.
		int blockTop = (this.height - (PAGE_TAB_H + STRIP_GAP + contentH)) / 2;
		this.left = (this.width - contentW) / 2;
		this.right = this.left + contentW;
		this.pageStripY = blockTop;
		this.top = blockTop + PAGE_TAB_H + STRIP_GAP;
		this.bottom = this.top + contentH;
		int dividerX = this.right - CHAR_W;
		this.charX = dividerX;
		this.listLeft = this.left + 12;
		this.listRight = dividerX - 14;
		// Category icon row below the title strip when shown; otherwise the list
		// sits right under the title.
		if (showCategories()) {
			this.catY = this.top + 31;
			this.listTop = catY + CAT_BOX + 5;
		} else {
			this.listTop = this.top + 34;
		}
		this.listBottom = this.bottom - 14;
		// Three 76-px tabs with 2-px gaps make 3*78 - 2 = 232 px, right-aligned to the panel.
		int tabsW = PAGE_TABS.length * (PAGE_TAB_W + 2) - 2;
		this.pageStripX = this.right - tabsW;
	}

	/** Category filter/icon row shows unless picking for slot 6 or above. */
	private boolean showCategories() {
		// This is also true when just browsing, since pickForSlot is then -1.
		return this.pickForSlot < com.velvizo.inv.Equipment.ARMOR;
	}

	/**
	 * A bag row plus where to click it. {@code bagIndex} is the index into the bag
	 * list (so the click can equip that stack), or -1 for an equipped item.
	 */
	private record Row(ItemStack stack, boolean equipped, int bagIndex) {
	}

	/**
	 * Client view of the rows.
	 *
	 */
	private List<Row> rows() {
		LocalPlayer p = Minecraft.getInstance().player;
		if (p == null)
			return List.of();
		java.util.List<ItemStack> bag = com.velvizo.inv.Bag.get(p);
		java.util.List<Row> out = new java.util.ArrayList<>();
		// The rows are rebuilt from the client player on every call. A row index is therefore only
		// meaningful against a list built in the same frame or the same click.
		if (this.pickForSlot >= 0) {
			// Slot-filtered bag.
			for (int i = 0; i < bag.size(); i++)
				if (com.velvizo.inv.Equipment.accepts(this.pickForSlot, bag.get(i)))
					out.add(new Row(bag.get(i), false, i));
		} else {
			// Bag first, then a faint "currently equipped" section
			// (bagIndex -1).
			for (int i = 0; i < bag.size(); i++)
				out.add(new Row(bag.get(i), false, i));
			java.util.List<ItemStack> eq = com.velvizo.inv.Equipment.get(p);
			for (int slot = 0; slot < eq.size(); slot++) {
				if (!eq.get(slot).isEmpty())
					out.add(new Row(eq.get(slot), true, -1));
			}
		}
		// Category filter; Misc shows everything.
		if (this.category != Category.MISC)
			out.removeIf(r -> categoryOf(r.stack()) != this.category);
		return out;
	}

	private int maxScroll(int rows) {
		// Scroll range is the overflow of the rows past the list height. For example, with the
		// full 248-px panel the list is 180 px tall, and 10 rows (260 px) give a maxScroll of 80.
		// If the rows fit, the range is 0.
		return Math.max(0, rows * ROW_H - (this.listBottom - this.listTop));
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
		// A positive scrollY (wheel up) lowers the offset by one 26-px row per notch. The result
		// is clamped to 0..maxScroll.
		this.scroll = Math.max(0, Math.min(maxScroll(rows().size()), this.scroll - (int) (scrollY * ROW_H)));
		return true;
	}

	@Override
	public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
		double mx = event.x();
		double my = event.y();
		for (int i = 0; i < PAGE_TABS.length; i++) {
			int tx = this.pageStripX + i * (PAGE_TAB_W + 2);
			if (mx >= tx && mx < tx + PAGE_TAB_W && my >= this.pageStripY && my < this.pageStripY + PAGE_TAB_H) {
				UiSound.play(VelviZoSounds.OK);
				if (i == 1)
					Minecraft.getInstance().setScreen(new SoulsEquipmentScreen());
				else if (i == 2)
					Minecraft.getInstance().setScreen(new StatusScreen());
				// 0 = Inventory: when picking, leave pick mode for the plain inventory;
				// otherwise already on it.
				else if (this.pickForSlot >= 0)
					Minecraft.getInstance().setScreen(new SoulsInventoryScreen());
				// When the Inventory tab is clicked outside pick mode, the click is consumed and
				// nothing else happens.
				return true;
			}
		}
		// Category header tabs - filter the list.
		if (showCategories()) {
			Category[] cats = Category.values();
			for (int i = 0; i < cats.length; i++) {
				int bx = this.listLeft + i * CAT_STEP;
				if (mx >= bx && mx < bx + CAT_BOX && my >= this.catY && my < this.catY + CAT_BOX) {
					// Clicking the category that is already selected still consumes the click, but
					// without a sound or a scroll reset.
					if (this.category != cats[i]) {
						this.category = cats[i];
						this.scroll = 0;
						// Resetting lastHovered makes the select sound play on the next hover even
						// if the same row index ends up under the cursor after filtering.
						this.lastHovered = -1;
						UiSound.play(VelviZoSounds.OK);
					}
					return true;
				}
			}
		}
		if (this.pickForSlot >= 0
				&& mx >= this.listLeft && mx < this.listRight
				&& my >= this.listTop && my < this.listBottom) {
			java.util.List<Row> rows = rows();
			// Maps the cursor to a row in content space by adding back the scroll offset. For
			// example, with listTop 100, scroll 30 and a click at y 140, (140 - 100 + 30) / 26 =
			// 2, the third row.
			int row = (int) ((my - this.listTop + this.scroll) / ROW_H);
			// In pick mode rows() lists only bag items, so bagIndex here is a real bag index and
			// never the equipped marker -1. The category filter can drop rows, but each Row keeps
			// its own bagIndex, so the index sent still points at the right stack.
			if (row >= 0 && row < rows.size()) {
				UiSound.play(VelviZoSounds.OK);
				// Ask the server to equip the chosen bag item into the slot.
				ClientPlayNetworking.send(new com.velvizo.inv.EquipActionPayload(this.pickForSlot, rows.get(row).bagIndex()));
				Minecraft.getInstance().setScreen(new SoulsEquipmentScreen());
				return true;
			}
		}
		return super.mouseClicked(event, doubleClick);
	}

	/** Opened from the bonfire menu; Esc returns there instead of the world. */
	public SoulsInventoryScreen markFromBonfire() {
		this.fromBonfire = true;
		return this;
	}

	@Override
	public void onClose() {
		// Pick mode always goes back to the equipment screen, and no cancel sound plays. Otherwise
		// the bonfire flag decides between the bonfire menu and closing to the world.
		if (this.pickForSlot >= 0)
			Minecraft.getInstance().setScreen(new SoulsEquipmentScreen());
		else if (this.fromBonfire) {
			UiSound.play(VelviZoSounds.CANCEL);
			Minecraft.getInstance().setScreen(new BonfireRestMenu());
		} else {
			UiSound.play(VelviZoSounds.CANCEL);
			super.onClose();
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
		super.extractRenderState(g, mouseX, mouseY, delta);
		Font font = this.font;
		java.util.List<Row> rows = rows();

		// Hover cursor: which row is under the mouse in the list.
		int newHover = -1;
		if (mouseX >= this.listLeft && mouseX < this.listRight
				&& mouseY >= this.listTop && mouseY < this.listBottom) {
			int r = (mouseY - this.listTop + this.scroll) / ROW_H;
			if (r >= 0 && r < rows.size())
				newHover = r;
		}
		// Select sound as you move between item rows.
		if (newHover != this.lastHovered) {
			// The sound plays only when the cursor enters a row, not when it leaves the list
			// (newHover -1).
			if (newHover >= 0)
				UiSound.play(VelviZoSounds.SELECT);
			this.lastHovered = newHover;
		}
		this.hovered = newHover;

		g.fill(0, 0, this.width, this.height, SCRIM);
		panel(g, this.left, this.top, this.right, this.bottom); // combined main panel

		// Title strip: inset from the panel corner; description below.
		final int ix = this.left + 12;
		final int topY = this.top + 8;
		boolean picking = this.pickForSlot >= 0;
		g.text(font, picking ? "Select Item" : "Inventory", ix, topY, TITLE, true);
		g.text(font, picking ? "Click an item to equip it" : "Select an item to examine", ix, topY + 12, TEXT_DIM,
				false);

		// Category icon row (above the list), then the bag list beneath it.
		if (showCategories())
			drawCategoryRow(g, font, mouseX, mouseY);

		g.enableScissor(this.listLeft, this.listTop, this.listRight, this.listBottom);
		for (int r = 0; r < rows.size(); r++) {
			Row row = rows.get(r);
			ItemStack stack = row.stack();
			// Row y in screen space is the list top, minus the scroll offset, plus 26 px per row.
			int ry = this.listTop - this.scroll + r * ROW_H;
			// Rows lying wholly outside the list area are skipped. The scissor clips any row that
			// is partly visible.
			if (ry + ROW_H < this.listTop || ry > this.listBottom)
				continue;
			// Highlight the hovered row; tint equipped ones.
			if (r == this.hovered)
				g.fill(this.listLeft, ry, this.listRight, ry + ROW_H - 1, ROW_SEL);
			else if (row.equipped())
				g.fill(this.listLeft, ry, this.listRight, ry + ROW_H - 1, EQUIPPED_SCRIM);
			g.fill(this.listLeft, ry + ROW_H - 1, this.listRight, ry + ROW_H, RULE);
			int iconY = ry + 5;
			iconCell(g, this.listLeft + 5, iconY);
			g.item(stack, this.listLeft + 5, iconY);
			if (row.equipped())
				g.fill(this.listLeft + 5, iconY, this.listLeft + 21, iconY + 16, EQUIPPED_ICON_DIM);
			String label = stack.getHoverName().getString();
			if (stack.getCount() > 1)
				label = label + "  x" + stack.getCount();
			// Equipped rows: dim name. Others: normal/hover colored.
			int labelColor = row.equipped() ? TEXT_DIM : r == this.hovered ? TITLE : TEXT;
			g.text(font, label, this.listLeft + 28, ry + 5, labelColor, true);
			if (row.equipped()) {
				String tag = "Equipped";
				g.text(font, tag, this.listRight - 6 - font.width(tag), ry + 5, EQUIPPED_TAG, false);
			}
		}
		g.disableScissor();

		drawScrollbar(g, rows.size());

		// Right: the info pane. Hovered item's stats, or character information
		// when nothing is hovered.
		panel(g, this.charX, this.top, this.right, this.bottom);
		int mid = (this.charX + this.right) / 2;
		int cx = this.charX + 12;
		int cRight = this.right - 12;
		int cy = this.top + 12;
		net.minecraft.client.player.LocalPlayer p = Minecraft.getInstance().player;
		com.velvizo.stats.PlayerStats st = p != null ? Stats.getOrDefault(p) : PlayerStats.DEFAULT;
		// With no player, the effective stats equal the defaults, so no buff tint can appear.
		com.velvizo.stats.PlayerStats eff = p != null ? RingEffects.effectiveStats(p) : st;
		ItemStack hov = this.hovered >= 0 && this.hovered < rows.size() ? rows.get(this.hovered).stack()
				: ItemStack.EMPTY;
		if (p != null && !hov.isEmpty()) {
			itemStats(g, font, hov, p, mid, cx, cRight, cy, this.bottom);
		} else {
			g.centeredText(font, "Character Information", mid, cy, TITLE);
			cy += 16;
			if (p != null)
				g.centeredText(font, p.getName().getString(), mid, cy, TEXT);
			cy += 18;
			cy = kv(g, font, cx, cRight, cy, "Level", Integer.toString(st.derivedLevel()));
			cy = kv(g, font, cx, cRight, cy, "Souls", Long.toString(st.souls()));
			cy += 6;
			cy = kv(g, font, cx, cRight, cy, "Vitality", Integer.toString(st.vitality()));
			cy = kv(g, font, cx, cRight, cy, "Endurance", Integer.toString(st.endurance()));
			// Strength and Dexterity show the ring-adjusted value, tinted when it is above the
			// base stat. Vitality and Endurance show the base values only.
			cy = kv(g, font, cx, cRight, cy, "Strength", Integer.toString(eff.strength()),
					eff.strength() > st.strength() ? STAT_BUFF : TEXT);
			cy = kv(g, font, cx, cRight, cy, "Dexterity", Integer.toString(eff.dexterity()),
					eff.dexterity() > st.dexterity() ? STAT_BUFF : TEXT);
			cy += 6;
			// Poise is the player's vanilla armor value.
			kv(g, font, cx, cRight, cy, "Poise", p != null ? Integer.toString(p.getArmorValue()) : "0");
		}

		if (picking)
			promptBar(g, font, new String[] { "LMB", "Equip" }, new String[] { "Esc", "Back" });
		else
			promptBar(g, font, new String[][] { { "Esc", "Close" } });

		for (int i = 0; i < PAGE_TABS.length; i++)
			pageTab(g, font, PAGE_TABS[i], this.pageStripX + i * (PAGE_TAB_W + 2), this.pageStripY, i == 0, mouseX,
					mouseY);
	}

	private void pageTab(GuiGraphicsExtractor g, Font f, String label, int tx, int ty,
			boolean active, int mouseX, int mouseY) {
		boolean hov = mouseX >= tx && mouseX < tx + PAGE_TAB_W && mouseY >= ty && mouseY < ty + PAGE_TAB_H;
		g.fill(tx - 1, ty - 1, tx + PAGE_TAB_W + 1, ty + PAGE_TAB_H + 1, PANEL_OUTER);
		g.fill(tx, ty, tx + PAGE_TAB_W, ty + PAGE_TAB_H, active ? TAB_ACTIVE : TAB_IDLE);
		g.fill(tx, ty, tx + PAGE_TAB_W, ty + 1, active || hov ? PANEL_EDGE_HI : RULE);
		g.fill(tx, ty, tx + 1, ty + PAGE_TAB_H, active || hov ? PANEL_EDGE_HI : RULE);
		g.centeredText(f, label, tx + PAGE_TAB_W / 2, ty + 4, active ? TITLE : hov ? TEXT : TEXT_DIM);
	}

	/** Key/value stat row; returns the next row Y. */
	private static int kv(GuiGraphicsExtractor g, Font f, int l, int r, int y, String k, String v) {
		g.text(f, k, l, y, TEXT_DIM, true);
		g.text(f, v, r - f.width(v), y, TEXT, true);
		return y + 13;
	}

	/** kv with an explicit value color (e.g. for a buffed stat). */
	private static int kv(GuiGraphicsExtractor g, Font f, int l, int r, int y, String k, String v, int vColor) {
		g.text(f, k, l, y, TEXT_DIM, true);
		g.text(f, v, r - f.width(v), y, vColor, true);
		return y + 13;
	}

	/**
	 * Item panel ; the hovered item's weapon/attribute stats below its
	 * name (replacing the generic character stats).
	 */
	private static void itemStats(GuiGraphicsExtractor g, Font f, ItemStack stack,
			net.minecraft.client.player.LocalPlayer p, int mid, int cx, int cRight, int cy, int bottom) {
		g.centeredText(f, stack.getHoverName().getString(), mid, cy, TITLE);
		cy += 20;
		com.velvizo.combat.WeaponStats.Profile wp = com.velvizo.combat.WeaponStats.profile(stack);
		java.util.List<com.velvizo.item.ItemLore.Stat> grants = com.velvizo.item.ItemLore.grants(stack);
		if (wp != null) {
			boolean meets = com.velvizo.combat.WeaponStats.meetsRequirements(stack, p);
			String atk = meets
					? com.velvizo.combat.WeaponStats.displayBase(stack) + " (+"
							+ com.velvizo.combat.WeaponStats.displayScalingBonus(stack, p) + ")"
					: com.velvizo.combat.WeaponStats.displayDamage(stack, p) + "  (req not met)";
			cy = kv(g, f, cx, cRight, cy, "Attack", atk, meets ? TEXT : 0xFFCC4444);
			cy = kv(g, f, cx, cRight, cy, "Scaling",
					"STR " + wp.strGrade() + "   DEX " + wp.dexGrade(), TEXT);
			cy = kv(g, f, cx, cRight, cy, "Requirement",
					"STR " + wp.reqStr() + "   DEX " + wp.reqDex(), meets ? TEXT : 0xFFCC4444);
		} else if (!grants.isEmpty()) {
			// Items with granted stats (e.g. rings): list them.
			for (com.velvizo.item.ItemLore.Stat gr : grants)
				cy = kv(g, f, cx, cRight, cy, gr.key(), gr.value(), TEXT);
		} else {
			// Other items (armor, keys, ...): just their armor value if any.
			int def = Math.round(com.velvizo.combat.Defense.pieceDefense(stack));
			if (def > 0)
				cy = kv(g, f, cx, cRight, cy, "Defense", Integer.toString(def), TEXT);
		}
		if (stack.isDamageableItem())
			cy = kv(g, f, cx, cRight, cy, "Durability",
					(stack.getMaxDamage() - stack.getDamageValue()) + " / " + stack.getMaxDamage(), TEXT);
		if (com.velvizo.inv.EquipLoad.weight(stack) > 0f)
			cy = kv(g, f, cx, cRight, cy, "Weight", String.format("%.1f", com.velvizo.inv.EquipLoad.weight(stack)), TEXT);

		// Item description below the stats, wrapped to the pane
		// width and clipped at the panel bottom.
		String desc = com.velvizo.item.ItemLore.description(stack);
		if (!desc.isEmpty()) {
			cy += 4;
			g.fill(cx, cy, cRight, cy + 1, RULE);
			cy += 7;
			paragraph(g, f, desc, cx, cRight - cx, cy, TEXT_DIM, bottom - 6);
		}
	}

	/** Wraps + draws multi-line text, honoring '\n', stopping at {@code maxY}. */
	private static void paragraph(GuiGraphicsExtractor g, Font f, String text,
			int x, int maxWidth, int y, int color, int maxY) {
		for (String para : text.split("\n")) {
			List<String> lines = wrap(f, para, maxWidth);
			if (lines.isEmpty()) {
				// An empty paragraph, such as from "\n\n", advances only half a line plus 2 px.
				y += f.lineHeight / 2 + 2; // blank line from the newline
				continue;
			}
			for (String line : lines) {
				// Drawing stops before any line that would cross maxY. A long description is cut
				// off rather than overflowing the panel.
				if (y + f.lineHeight > maxY)
					return;
				g.text(f, line, x, y, color, true);
				y += f.lineHeight + 2;
			}
		}
	}

	/** Greedy word-wrap to fit {@code maxWidth} pixels. */
	private static List<String> wrap(Font f, String text, int maxWidth) {
		List<String> out = new java.util.ArrayList<>();
		String cur = "";
		for (String word : text.split(" ")) {
			String trial = cur.isEmpty() ? word : cur + " " + word;
			// A single word wider than maxWidth stays unbroken on its own line. The width check is
			// skipped when cur is empty.
			if (!cur.isEmpty() && f.width(trial) > maxWidth) {
				out.add(cur);
				cur = word;
			} else
				cur = trial;
		}
		// Empty or blank input yields an empty list, which paragraph() treats as a blank line.
		if (!cur.isEmpty())
			out.add(cur);
		return out;
	}

	/** Panel with a dark outline, highlighted top/left edge and a fill. */
	private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
		// The outline sits 1 px outside the rect. The highlight covers the top and left edges, and
		// the inner fill is inset by 2, so the right and bottom edges show a 2-px edge.
		g.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, PANEL_OUTER);
		g.fill(x1, y1, x2, y2, PANEL_EDGE);
		g.fill(x1, y1, x2, y1 + 1, PANEL_EDGE_HI);
		g.fill(x1, y1, x1 + 1, y2, PANEL_EDGE_HI);
		g.fill(x1 + 2, y1 + 2, x2 - 2, y2 - 2, PANEL_FILL);
	}

	/** Faces a bag row's item icon in a small recessed cell. */
	private static void iconCell(GuiGraphicsExtractor g, int x, int y) {
		// The 16x16 face matches an item icon. A 1-px shade on the bottom and right edges gives it
		// a recessed look.
		g.fill(x - 1, y - 1, x + 17, y + 17, PANEL_OUTER);
		g.fill(x, y, x + 16, y + 16, CELL_FILL);
		g.fill(x, y + 15, x + 16, y + 16, CELL_SHADOW);
		g.fill(x + 15, y, x + 16, y + 16, CELL_SHADOW);
	}

	/** Scrollbar beside the list; drawn only when the rows overflow it. */
	private void drawScrollbar(GuiGraphicsExtractor g, int rowCount) {
		int viewH = this.listBottom - this.listTop;
		int contentH = rowCount * ROW_H;
		if (contentH <= viewH)
			return;
		int x1 = this.listRight + 4;
		int x2 = this.listRight + 7;
		g.fill(x1, this.listTop, x2, this.listBottom, TRACK);
		// The thumb height is proportional to the visible share, with a 16-px minimum. For
		// example, viewH 180 and contentH 260 give 180*180/260 = 124.
		int thumbH = Math.max(16, viewH * viewH / contentH);
		int max = contentH - viewH;
		// The thumb travels over viewH - thumbH in proportion to scroll / max. For example, (180 -
		// 124) * 40 / 80 = 28 px below listTop. The max <= 0 guard avoids dividing by zero,
		// although the early return already ensures contentH > viewH.
		int thumbY = this.listTop + (max <= 0 ? 0 : (viewH - thumbH) * this.scroll / max);
		g.fill(x1, thumbY, x2, thumbY + thumbH, PANEL_EDGE);
		g.fill(x1, thumbY, x2, thumbY + 1, PANEL_EDGE_HI);
	}

	/**
	 * {@link #categoryOf} : the item's category, or null = Misc only.
	 */
	private static Category categoryOf(ItemStack s) {
		// Checks run in order and the first match wins. An armor piece that also carries a tool
		// component lands in Armor, and a block item that is food lands in Consumables. A null
		// result makes the stack visible only under Misc.
		if (s.isEmpty())
			return null;
		// Arrows = projectile ammo; checked before the other categories.
		if (s.is(Items.ARROW) || s.is(Items.SPECTRAL_ARROW) || s.is(Items.TIPPED_ARROW))
			return Category.ARROWS;
		if (VelviZoItems.isRing(s))
			return Category.RINGS;
		// Vanilla Equippable armor slot (helmet / chest / legs / feet).
		net.minecraft.world.item.equipment.Equippable eq = s.get(DataComponents.EQUIPPABLE);
		if (eq != null) {
			var slot = eq.slot();
			if (slot == net.minecraft.world.entity.EquipmentSlot.HEAD
					|| slot == net.minecraft.world.entity.EquipmentSlot.CHEST
					|| slot == net.minecraft.world.entity.EquipmentSlot.LEGS
					|| slot == net.minecraft.world.entity.EquipmentSlot.FEET)
				return Category.ARMOR;
		}
		if (isWeapon(s))
			return Category.WEAPONS;
		// Consumables: vanilla Consumable, food, or the golden melon.
		if (s.has(DataComponents.CONSUMABLE) || s.has(DataComponents.FOOD)
				|| VelviZoItems.isGoldenMelon(s))
			return Category.CONSUMABLES;
		if (s.getItem() instanceof BlockItem)
			return Category.BLOCKS;
		return null; // Misc: everything else
	}

	/**
	 * Weapons heuristic: VelviZo melee weapons + anything vanilla flags as a
	 * weapon/tool + common ranged/shield items by id.
	 */
	private static boolean isWeapon(ItemStack s) {
		if (com.velvizo.combat.WeaponStats.isMeleeWeapon(s) || s.has(DataComponents.WEAPON)
				|| s.has(DataComponents.TOOL))
			return true;
		// This is a match on the registry path. Any id ending in "bow" or containing the other
		// words counts, so "crossbow" is a weapon through "bow" and "bowl" is not.
		String id = BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
		return id.endsWith("bow") || id.contains("shield") || id.contains("trident");
	}

	/** The category icon strip above the list : click to filter. */
	private void drawCategoryRow(GuiGraphicsExtractor g, Font f, int mouseX, int mouseY) {
		Category[] cats = Category.values();
		Category hoveredCat = null;
		for (int i = 0; i < cats.length; i++) {
			int bx = this.listLeft + i * CAT_STEP;
			boolean sel = cats[i] == this.category;
			boolean hov = mouseX >= bx && mouseX < bx + CAT_BOX
					&& mouseY >= this.catY && mouseY < this.catY + CAT_BOX;
			if (hov)
				hoveredCat = cats[i];
			g.fill(bx - 1, this.catY - 1, bx + CAT_BOX + 1, this.catY + CAT_BOX + 1, PANEL_OUTER);
			g.fill(bx, this.catY, bx + CAT_BOX, this.catY + CAT_BOX, sel ? TAB_ACTIVE : TAB_IDLE);
			g.fill(bx, this.catY, bx + CAT_BOX, this.catY + 1, sel || hov ? PANEL_EDGE_HI : RULE);
			g.item(cats[i].icon, bx + 1, this.catY + 1);
		}
		// Label the hovered (or else the selected) category beside the row.
		Category show = hoveredCat != null ? hoveredCat : this.category;
		// The label sits past the last icon. For example, 7 icons * 22 + 6 = 160 px right of
		// listLeft.
		int labelX = this.listLeft + cats.length * CAT_STEP + 6;
		g.text(f, show.label, labelX, this.catY + (CAT_BOX - f.lineHeight) / 2,
				hoveredCat != null ? TITLE : TEXT_DIM, true);
	}

}
