package com.velvizo.hud;

import com.velvizo.combat.Defense;
import com.velvizo.combat.WeaponStats;
import com.velvizo.inv.EquipActionPayload;
import com.velvizo.inv.EquipLoad;
import com.velvizo.inv.Equipment;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Equipment screen: the equipped items render as icons at their slots.
 * Clicking a slot opens the inventory screen for that slot (LMB), RMB
 * unequips, Esc closes. Player stats sit on the right rail.
 *
 * <p>Layout: the left panel holds Right Hand + Armor on the left side and
 * Left Hand + Rings on the right side, with Quick Items centred below; slot
 * cells shrink on short panels and a Craft button sits at the bottom. The
 * right rail (charX = right - 158) holds the status readouts.
 */
public final class SoulsEquipmentScreen extends SoulsScreen {
	private static final int SCRIM = 0xc0000000;
	private static final int PANEL_OUTER = 0xff000000;
	private static final int PANEL_EDGE = 0xff6b5a38;
	private static final int PANEL_EDGE_HI = 0xff9c865a;
	private static final int PANEL_FILL = 0xf00b0b0b;
	private static final int TEXT = 0xffe8e0c8;
	private static final int TEXT_DIM = 0xffb8a98a;
	private static final int TITLE = 0xffead27a;
	private static final int RULE = 0xff3a3a3a;
	// Faint vertical hairline between neighbouring slot groups.
	private static final int RULE_FAINT = 0x553a3a3a;
	private static final int REQ_FAIL = 0xffcc4444; // "you can't use this yet"
	// Page tab strip colours.
	private static final int TAB_ACTIVE = 0xff6b5a38;
	private static final int TAB_IDLE = 0xff241b0c;
	private static final int FRAME_OUTER = 0xff000000;
	private static final int FRAME_EDGE = 0xff6b5a38;
	private static final int FRAME_EDGE_HI = 0xff9c865a;
	private static final int FRAME_SHADOW = 0xff2a2014;
	private static final int FRAME_FILL = 0xff161208;
	private static final int FRAME_EDGE_HOVER = 0xffb8995e;
	private static final int FRAME_FILL_HOVER = 0xff3c2b14;
	private static final int GLYPH = 0x80b6a589;
	private static final int RECT_GLYPH = 0x40b6a589;
	private static final int STAND_BASE = 0xff20180e;
	private static final int STAND_WOOD = 0xff4a3a22;
	private static final int STAND_HI = 0xff6e5836;
	// Page strip labels; the active one is THIS screen (Equipment).
	private static final String[] PAGE_TABS = {"Inventory", "Equipment", "Status"};
	private static final int PAGE_TAB_W = 76;
	private static final int PAGE_TAB_H = 16;
	// Layout geometry bases.
	private static final int OUTER_MARGIN = 16;
	private static final int STRIP_GAP = 6;
	private static final int MAX_W = 440;
	private static final int MAX_H = 248;
	private static final int CHAR_W = 158; // status rail width
	// Slot cell size clamps so the Quick Items strip doesn't crowd.
	private static final int CELL_MIN = 16;
	private static final int CELL_MAX = 34;

	/** Slot top-left x/y, written each init() for hit-testing + render. */
	private final int[] slotX = new int[Equipment.SIZE];
	private final int[] slotY = new int[Equipment.SIZE];

	// Layout geometry, derived in init().
	private int left, top, right, bottom;
	private int charX, pageStripX, pageStripY, leftPanelRight;
	private int craftBtnX, craftBtnY, craftBtnW, craftBtnH;
	private int cellSz, cellGap;

	private int hovered = -1;

	public SoulsEquipmentScreen() {
		super(Component.literal("Equipment"));
	}

	@Override
	protected void init() {
		// Content height first, then a vertically centred block; widths centred.
		int contentW = Math.min(width - OUTER_MARGIN * 2, MAX_W);
		// PAGE_TAB_H is the page tab strip height, followed by STRIP_GAP, both above the panel. For
		// example, height 300 gives contentH = min(248, 246) = 246 and blockTop = (300 - 268) / 2 = 16.
		int contentH = Math.min(MAX_H, height - OUTER_MARGIN * 2 - PAGE_TAB_H - STRIP_GAP);
		int blockTop = (height - (PAGE_TAB_H + STRIP_GAP + contentH)) / 2;
		left = (width - contentW) / 2;
		right = left + contentW;
		pageStripY = blockTop;
		top = blockTop + PAGE_TAB_H + STRIP_GAP;
		bottom = top + contentH;
		charX = right - CHAR_W; // status rail
		// The tab strip is right-aligned: 3 tabs of 76 px with 2 px gaps span 232 px ending at
		// right.
		pageStripX = right - (PAGE_TABS.length * (PAGE_TAB_W + 2) - 2);
		// ---- Paper-doll layout: left = Right Hand + Armor,
		// right = Left Hand + Rings, Quick Items centred at the bottom.
		int gx = left + OUTER_MARGIN;
		leftPanelRight = charX - OUTER_MARGIN;
		int lw = leftPanelRight - gx;
		int contentTop = top + 34;
		int craftRoom = 34; // craft button strip
		int labelH = 11;
		int minGap = 8;
		int maxGap = 14;
		int avail = bottom - craftRoom - contentTop;
		// Height-fit: three label+row bands + two inter-band gaps inside avail.
		int cellByH = (avail - 3 * labelH - 2 * minGap) / 3;
		int cellByW = (lw - 4 * 4) / 5; // widest band = Quick Items 5
		// On very small screens cells stay at 16 px even when cellByH or cellByW is smaller, so
		// the three bands are allowed to run past avail.
		cellSz = Math.max(CELL_MIN, Math.min(CELL_MAX, Math.min(cellByH, cellByW)));
		cellGap = cellSz + 4;
		// Spare height stretches the inter-band gaps.
		int slack = Math.max(0, avail - (3 * labelH + 3 * cellSz + 2 * minGap));
		// The slack is halved because it is shared by two inter-band gaps. In the example above,
		// slack = 180 - 151 = 29 and rowGap = min(14, 8 + 14) = 14, which gives pitch = 59.
		int rowGap = Math.min(maxGap, minGap + slack / 2);
		int pitch = labelH + cellSz + rowGap;
		// Each row starts labelH below its band top, because label() draws 11 px above the cell.
		int y0 = contentTop + labelH;
		int trio = 2 * cellGap + cellSz;
		int ringW = 1 * cellGap + cellSz;
		int quickW = 4 * cellGap + cellSz;
		layoutGroup(Equipment.RIGHT_HAND, 3, gx, y0); // Right Hand
		// Left Hand and Rings are right-aligned to leftPanelRight, so the paper-doll columns hug
		// both edges of the panel.
		layoutGroup(Equipment.LEFT_HAND, 3, leftPanelRight - trio, y0); // Left Hand
		layoutGroup(Equipment.ARMOR, 4, gx, y0 + pitch); // Armor
		layoutGroup(Equipment.RING, Equipment.RING_COUNT, leftPanelRight - ringW, y0 + pitch); // Rings
		layoutGroup(Equipment.QUICK, 5, gx + (lw - quickW) / 2, y0 + 2 * pitch); // Quick Items
		// Craft button centred at the bottom of the left panel.
		craftBtnW = 90;
		craftBtnH = 20;
		craftBtnX = gx + (lw - craftBtnW) / 2;
		craftBtnY = bottom - craftRoom + 8;
	}

	/**
	 * Slot order is fixed: 0-2 Right Hand, 3-5 Left Hand, 6-9 Armor, 10-14 Quick Items, 15-16
	 * Rings. groupName, drawGlyph, pairDivider and the weapon rows all depend on these index
	 * ranges.
	 */
	private void layoutGroup(int start, int count, int x, int y) {
		for (int k = 0; k < count; k++) {
			slotX[start + k] = x + k * cellGap;
			slotY[start + k] = y;
		}
	}

	/** Slot hit-test (-1 = none). */
	private int slotAt(double mx, double my) {
		for (int i = 0; i < Equipment.SIZE; i++) {
			// Cells are cellSz wide on a cellSz + 4 pitch, so they never overlap and the first
			// match is the only match.
			if (mx >= slotX[i] && mx < slotX[i] + cellSz && my >= slotY[i] && my < slotY[i] + cellSz) {
				return i;
			}
		}
		return -1;
	}

	private static String groupName(int slot) {
		return slot >= Equipment.RING ? "Ring"
				: slot >= Equipment.QUICK ? "Quick Item"
				: slot >= Equipment.ARMOR ? "Armor"
				: slot >= Equipment.LEFT_HAND ? "Left Hand" : "Right Hand";
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		double mx = event.x();
		double my = event.y();

		// Page tabs -- Inventory and Status switch screens; Equipment is this page.
		for (int i = 0; i < PAGE_TABS.length; i++) {
			int tx0 = pageStripX + i * (PAGE_TAB_W + 2);
			if (mx >= tx0 && mx < tx0 + PAGE_TAB_W && my >= pageStripY && my < pageStripY + PAGE_TAB_H) {
				UiSound.play(VelviZoSounds.OK);
				if (i == 0) {
					Minecraft.getInstance().setScreen(new SoulsInventoryScreen());
				} else if (i == 2) {
					Minecraft.getInstance().setScreen(new StatusScreen());
				}
				return true;
			}
		}

		// Craft button -> craft screen.
		if (mx >= craftBtnX && mx < craftBtnX + craftBtnW && my >= craftBtnY && my < craftBtnY + craftBtnH) {
			UiSound.play(VelviZoSounds.OK);
			Minecraft.getInstance().setScreen(new SoulsCraftScreen());
			return true;
		}

		int slot = slotAt(mx, my);
		if (slot >= 0) {
			// Only the right button unequips; any other button opens the inventory. The -1 is sent
			// as the payload's second argument.
			if (event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
				UiSound.play(VelviZoSounds.SELECT);
				ClientPlayNetworking.send(new EquipActionPayload(slot, -1)); // RMB = unequip
			} else {
				UiSound.play(VelviZoSounds.OK);
				Minecraft.getInstance().setScreen(new SoulsInventoryScreen(slot)); // LMB = open inventory for this slot
			}
			return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
		super.extractRenderState(g, mouseX, mouseY, delta);
		Font font = this.font;
		LocalPlayer p = Minecraft.getInstance().player;
		// With no player, eq stays null. Every slot then shows its empty glyph and the subtitle
		// falls back to the prompt.
		java.util.List<ItemStack> eq = p != null ? Equipment.get(p) : null;
		// The hover index is recomputed every frame before drawing, so the subtitle and the slot
		// highlight use the same value.
		hovered = slotAt(mouseX, mouseY);

		// Scrim, then the slot panel and the status rail.
		g.fill(0, 0, width, height, SCRIM);
		// The slot panel stops 10 px short of charX, leaving a gap before the status rail.
		panel(g, left, top, charX - 10, bottom);
		panel(g, charX, top, right, bottom);

		// Title + hovered-slot subtitle.
		g.text(font, "Equipment", left + 12, top + 8, TITLE, true);
		String subtitle = eq != null && hovered >= 0
				? groupName(hovered) + ": "
						+ (eq.get(hovered).isEmpty() ? "empty" : eq.get(hovered).getHoverName().getString())
				: "Select a slot to equip";
		g.text(font, subtitle, left + 12, top + 20, hovered >= 0 ? TEXT : TEXT_DIM, false);
		g.fill(left + OUTER_MARGIN - 8, top + 31, leftPanelRight, top + 32, RULE);

		// Group labels over each slot group.
		label(g, font, "Right Hand", slotX[Equipment.RIGHT_HAND], slotY[Equipment.RIGHT_HAND] - 11);
		label(g, font, "Left Hand", slotX[Equipment.LEFT_HAND], slotY[Equipment.LEFT_HAND] - 11);
		label(g, font, "Armor", slotX[Equipment.ARMOR], slotY[Equipment.ARMOR] - 11);
		label(g, font, "Rings", slotX[Equipment.RING], slotY[Equipment.RING] - 11);
		label(g, font, "Quick Items", slotX[Equipment.QUICK], slotY[Equipment.QUICK] - 11);
		// Faint hairlines between Right Hand / Left Hand and Armor / Rings.
		pairDivider(g, 2, 3);
		pairDivider(g, 9, 15);
		for (int i = 0; i < Equipment.SIZE; i++) {
			int x = slotX[i], y = slotY[i];
			drawSlot(g, x, y, cellSz, i == hovered);
			drawStand(g, x, y, cellSz);
			if (eq != null && !eq.get(i).isEmpty()) {
				drawSlotItem(g, font, eq.get(i), x, y, cellSz);
			} else {
				drawGlyph(g, i, x, y, cellSz);
			}
		}
		// Craft button with a rule above it.
		g.fill(left + OUTER_MARGIN - 8, craftBtnY - 7, leftPanelRight, craftBtnY - 6, RULE);
		boolean craftHover = mouseX >= craftBtnX && mouseX < craftBtnX + craftBtnW && mouseY >= craftBtnY
				&& mouseY < craftBtnY + craftBtnH;
		drawButton(g, craftBtnX, craftBtnY, craftBtnW, craftBtnH, craftHover);
		g.centeredText(font, "Craft", craftBtnX + craftBtnW / 2, craftBtnY + (craftBtnH - font.lineHeight) / 2 + 1,
				craftHover ? TITLE : TEXT);
		statusPanel(g, font, p);

		// Page tab strip; "Equipment" is the active page.
		for (int i = 0; i < PAGE_TABS.length; i++) {
			pageTab(g, font, PAGE_TABS[i], pageStripX + i * (PAGE_TAB_W + 2), pageStripY, i == 1,
					mouseX, mouseY);
		}

		promptBar(g, font, new String[] { "LMB", "Equip" }, new String[] { "RMB", "Unequip" },
				new String[] { "Esc", "Close" });
	}

	/**
	 * The status readout on the right rail: a centred header, then key/value
	 * rows split by rules -- HP, stamina, equip load, weapons (right hand
	 * first), defense, level and souls.
	 */
	private void statusPanel(GuiGraphicsExtractor g, Font font, LocalPlayer p) {
		int mid = (charX + right) / 2;
		int cx = charX + 11;
		int cRight = right - 11;
		int cy = top + 9;
		g.centeredText(font, "Status", mid, cy, TITLE);
		g.fill(cx, cy + 11, cRight, cy + 12, RULE);
		cy += 18;
		// With no player, the rail shows only its header.
		if (p == null) {
			return;
		}
		PlayerStats st = Stats.getOrDefault(p);
		java.util.List<ItemStack> eq = Equipment.get(p);
		cy = kv(g, font, cx, cRight, cy, "HP",
				Math.round(p.getHealth() * PlayerStats.HP_DISPLAY_SCALE) + " / "
						+ Math.round(p.getMaxHealth() * PlayerStats.HP_DISPLAY_SCALE), TEXT);
		cy = kv(g, font, cx, cRight, cy, "Stamina",
				Integer.toString(java.lang.Math.round(st.maxStamina())), TEXT);
		EquipLoad.Tier tier = EquipLoad.tier(p);
		// Colours by tier: OVER uses the requirement-fail red, FAT amber and FAST green; any other
		// tier uses plain text.
		int elColor = tier == EquipLoad.Tier.OVER ? REQ_FAIL
				: tier == EquipLoad.Tier.FAT ? 0xffd9a441 : tier == EquipLoad.Tier.FAST ? 0xff8fbf6f : TEXT;
		cy = kv(g, font, cx, cRight, cy, "Equip Load",
				String.format("%.1f / %.0f", EquipLoad.current(p), EquipLoad.max(p)), elColor);

		// Right-hand weapons, then left-hand.
		cy = sectionRule(g, cx, cRight, cy);
		for (int i = 0; i < 2; i++) {
			// Only the first two cells of each hand group (0-1 and 3-4) are listed. Each hand's
			// third cell is not shown here.
			cy = weaponRow(g, font, cx, cRight, cy, "R Weapon " + (i + 1), eq.get(Equipment.RIGHT_HAND + i), p);
		}
		for (int i = 0; i < 2; i++) {
			cy = weaponRow(g, font, cx, cRight, cy, "L Weapon " + (i + 1), eq.get(Equipment.LEFT_HAND + i), p);
		}
		cy = sectionRule(g, cx, cRight, cy);
		cy = kv(g, font, cx, cRight, cy, "Physical Def",
				Integer.toString(Math.round(Defense.physicalDefense(p))), TEXT);
		// Poise shows the player's vanilla armor value.
		cy = kv(g, font, cx, cRight, cy, "Poise", Integer.toString(p.getArmorValue()), TEXT);
		cy = sectionRule(g, cx, cRight, cy);
		cy = kv(g, font, cx, cRight, cy, "Level", Integer.toString(st.derivedLevel()), TEXT);
		kv(g, font, cx, cRight, cy, "Souls", Long.toString(st.souls()), TEXT);
	}

	/** One weapon row: label left, damage value right; REQ_FAIL when the
	 * player doesn't meet the weapon's requirements. Empty / non-weapon reads "-". */
	private static int weaponRow(GuiGraphicsExtractor g, Font font, int cx, int cRight, int cy, String label,
			ItemStack stack, LocalPlayer p) {
		g.text(font, label, cx, cy, TEXT_DIM, true);
		int color = TEXT;
		String v;
		// A stack with no weapon profile counts as empty, so non-weapons never show a damage
		// value.
		if (stack.isEmpty() || WeaponStats.profile(stack) == null) {
			v = "-";
			color = TEXT_DIM;
		} else {
			boolean meets = WeaponStats.meetsRequirements(stack, p);
			v = Integer.toString(WeaponStats.displayDamage(stack, p));
			color = meets ? TEXT : REQ_FAIL;
		}
		g.text(font, v, cRight - font.width(v), cy, color, true);
		return cy + 12;
	}

	/** Hairline section rule on the status rail. */
	private static int sectionRule(GuiGraphicsExtractor g, int cx, int cRight, int cy) {
		g.fill(cx, cy + 1, cRight, cy + 2, RULE);
		// This advances cy by 7 px, less than the 12 px step of a kv or weapon row.
		return cy + 7;
	}

	/** Faint vertical hairline centred in the gap between two neighbouring
	 *  slots, inset 2px from the cell's top and bottom. */
	private void pairDivider(GuiGraphicsExtractor g, int leftLastSlot, int rightFirstSlot) {
		// This only uses the left slot's row. Both pairs passed in (2|3 and 9|15) sit on the same
		// row, so that is enough.
		int dx = (slotX[leftLastSlot] + cellSz + slotX[rightFirstSlot]) / 2;
		int y = slotY[leftLastSlot];
		g.fill(dx, y + 2, dx + 1, y + cellSz - 2, RULE_FAINT);
	}

	/** One page tab: accent fill = current page, hover brightens the edge. */
	private void pageTab(GuiGraphicsExtractor g, Font font, String label, int tx, int ty, boolean active, int mouseX, int mouseY) {
		boolean hov = mouseX >= tx && mouseX < tx + PAGE_TAB_W && mouseY >= ty && mouseY < ty + PAGE_TAB_H;
		g.fill(tx - 1, ty - 1, tx + PAGE_TAB_W + 1, ty + PAGE_TAB_H + 1, PANEL_OUTER);
		g.fill(tx, ty, tx + PAGE_TAB_W, ty + PAGE_TAB_H, active ? TAB_ACTIVE : TAB_IDLE);
		g.fill(tx, ty, tx + PAGE_TAB_W, ty + 1, active || hov ? PANEL_EDGE_HI : RULE);
		g.fill(tx, ty, tx + 1, ty + PAGE_TAB_H, active || hov ? PANEL_EDGE_HI : RULE);
		g.centeredText(font, label, tx + PAGE_TAB_W / 2, ty + 4, active ? TITLE : hov ? TEXT : TEXT_DIM);
	}

	/** Dim group label directly above a cell. */
	private static void label(GuiGraphicsExtractor g, Font font, String text, int x, int y) {
		g.text(font, text, x, y, TEXT_DIM, false);
	}

	/** Status readout row: dim key left, value right-aligned in the given colour. */
	private static int kv(GuiGraphicsExtractor g, Font font, int left, int right, int y, String key, String value, int valueColor) {
		g.text(font, key, left, y, TEXT_DIM, true);
		g.text(font, value, right - font.width(value), y, valueColor, true);
		return y + 12;
	}

	/** Bevelled panel: outer stroke + highlight edges + fill. */
	private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2) {
		g.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, PANEL_OUTER);
		g.fill(x1, y1, x2, y2, PANEL_EDGE);
		g.fill(x1, y1, x2, y1 + 1, PANEL_EDGE_HI);
		g.fill(x1, y1, x1 + 1, y2, PANEL_EDGE_HI);
		g.fill(x1 + 2, y1 + 2, x2 - 2, y2 - 2, PANEL_FILL);
	}

	/** Bevelled item-slot socket. */
	private static void drawSlot(GuiGraphicsExtractor g, int x, int y, int size, boolean hover) {
		drawBevel(g, x, y, size, size, hover);
	}

	/** Craft button frame, same bevel recipe as the slots. */
	private static void drawButton(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hover) {
		drawBevel(g, x, y, w, h, hover);
	}

	/** Shared bevel recipe: outer stroke + frame (bright top/left, shadow
	 * bottom/right) + recessed fill; hover lightens frame and fill. */
	private static void drawBevel(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean hover) {
		g.fill(x - 1, y - 1, x + w + 1, y + h + 1, FRAME_OUTER);
		g.fill(x, y, x + w, y + h, hover ? FRAME_EDGE_HOVER : FRAME_EDGE);
		g.fill(x, y, x + w, y + 1, FRAME_EDGE_HI);
		g.fill(x, y, x + 1, y + h, FRAME_EDGE_HI);
		g.fill(x, y + h - 1, x + w, y + h, FRAME_SHADOW);
		g.fill(x + w - 1, y, x + w, y + h, FRAME_SHADOW);
		g.fill(x + 2, y + 2, x + w - 2, y + h - 2, hover ? FRAME_FILL_HOVER : FRAME_FILL);
	}

	/** Small stand at the bottom of each slot: a base block, a wood wedge and
	 * a highlight line, scaled to the cell size. */
	private static void drawStand(GuiGraphicsExtractor g, int x, int y, int size) {
		// The stand never gets narrower than 12 px. For example, size 34 gives 21 px, and size 16
		// gives 12 instead of 10.
		int w = Math.max(12, size * 10 / 16);
		int sx = x + (size - w) / 2;
		// The base sits 3 px above the cell bottom, inside the frame's shadow and inset.
		int yb = y + size - 3;
		g.fill(sx, yb, sx + w, yb + 2, STAND_BASE);     // base block (2px)
		g.fill(sx + 1, yb - 2, sx + w - 1, yb, STAND_WOOD); // wedge
		g.fill(sx + 3, yb - 3, sx + w - 3, yb - 2, STAND_HI);
	}

	/**
	 * Draw an equipped item icon centred in its cell, scaled by (size-10)/16
	 * with its decorations.
	 */
	private static void drawSlotItem(GuiGraphicsExtractor g, Font font, ItemStack stack, int x, int y, int size) {
		// Worked example: size 34 gives scale 1.5 and a 24 px icon, so ix = x + 5 and iy = max(y +
		// 2, y + 6) = y + 6. Size 16 gives scale 0.375 and a 6 px icon.
		float scale = (size - 10) / 16.0f;
		int icon = Math.round(16 * scale);
		int ix = x + (size - icon) / 2;
		// Bottom-anchored above the stand, but never above the cell's top inset.
		int iy = Math.max(y + 2, y + size - 4 - icon);
		Matrix3x2fStack pose = g.pose();
		// The matrix is pushed and popped so the translate and scale only affect this one icon and
		// its decorations.
		pose.pushMatrix();
		pose.translate(ix, iy);
		pose.scale(scale, scale);
		g.item(stack, 0, 0);
		g.itemDecorations(font, stack, 0, 0);
		pose.popMatrix();
	}

	/**
	 * Empty-slot silhouette: ring slots get a ring outline, everything else a
	 * rectangle outline.
	 */
	private static void drawGlyph(GuiGraphicsExtractor g, int slot, int x, int y, int size) {
		int cx = x + size / 2;
		// The glyph centre is raised 2 px so the outline clears the stand.
		int cy = y + size / 2 - 2;
		if (slot >= Equipment.RING) {
			ringGlyph(g, cx, cy, size);
		} else {
			rectGlyph(g, cx, cy, size);
		}
	}

	private static void ringGlyph(GuiGraphicsExtractor g, int cx, int cy, int size) {
		// Pixels whose distance from the centre lies within 0.75 of r form a band about 1.5 px
		// wide. ri adds a 1 px margin so that band is fully scanned. For example, size 34 gives r
		// = 8.16 and ri = 10.
		double r = size * 0.24;
		int ri = (int) Math.ceil(r) + 1;
		for (int dy = -ri; dy <= ri; dy++) {
			for (int dx = -ri; dx <= ri; dx++) {
				double d = Math.sqrt(dx * dx + dy * dy);
				if (Math.abs(d - r) < 0.75) {
					g.fill(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, GLYPH);
				}
			}
		}
	}

	private static void rectGlyph(GuiGraphicsExtractor g, int cx, int cy, int size) {
		// The half-extent is a quarter of the cell, so a 34 px cell gets a 16x16 outline.
		int h = size / 4;
		int x0 = cx - h, x1 = cx + h, y0 = cy - h, y1 = cy + h;
		g.fill(x0, y0, x1, y0 + 1, RECT_GLYPH);
		g.fill(x0, y1 - 1, x1, y1, RECT_GLYPH);
		g.fill(x0, y0, x0 + 1, y1, RECT_GLYPH);
		g.fill(x1 - 1, y0, x1, y1, RECT_GLYPH);
	}

	@Override
	public void onClose() {
		// The cancel sound plays before the screen closes; Esc goes through here.
		UiSound.play(VelviZoSounds.CANCEL);
		super.onClose();
	}
}
