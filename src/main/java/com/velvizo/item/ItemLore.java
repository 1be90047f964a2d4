/*
 * Builds tooltip text for item stacks. grants returns label and value pairs for flasks, resin and
 * foods, and description returns a flavor paragraph. Both walk an ordered chain of checks and
 * return on the first match, so the order decides which text a stack gets. Name-based rules in
 * description test the item's registry path; the substring tests are ordered so that a more
 * specific name is tried before a shorter one it contains.
 */
package com.velvizo.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public final class ItemLore {
    private ItemLore() {}

    /**
     * One tooltip line: a label and its display value, both literal strings.
     */
    public record Stat(String key, String value) {}

    /**
     * Values are literal text, not read from Estus or FoodConsume: 40% matches HEAL_FRACTION, and
     * the durations match FoodConsume's tick constants (60 s = 1200 ticks, 25 s = 500), so edits
     * there must be mirrored here. Items matching none of the checks get an empty list.
     */
    public static List<Stat> grants(ItemStack s) {
        if (VelviZoItems.isEstus(s)) return List.of(new Stat("Restores HP", "40%"), new Stat("Charges", "rest to refill"));
        if (VelviZoItems.isGoldPineResin(s)) return List.of(new Stat("Weapon Coat", "Lightning"), new Stat("Duration", "60s"));
        // Golden melon and golden carrot are tested before the general food branch, so they never
        // fall into the meat or plain-food lines.
        if (VelviZoItems.isGoldenMelon(s)) return List.of(new Stat("Phys. Defense", "+50%"), new Stat("HP Regen", "slow"), new Stat("Stamina Regen", "+100%"), new Stat("Attack", "+40%"), new Stat("Duration", "25s"));
        if (VelviZoItems.isGoldenCarrot(s)) return List.of(new Stat("Phys. Defense", "+50%"), new Stat("HP Regen", "slow"), new Stat("Stamina Regen", "+100%"), new Stat("Duration", "60s"));
        if (VelviZoItems.isFood(s)) {
            // Inside the food branch, meat is split from all other food, which gets the stamina
            // lines.
            if (VelviZoItems.isMeat(s)) return List.of(new Stat("Phys. Defense", "+50%"), new Stat("HP Regen", "slow"), new Stat("Duration", "60s"));
            return List.of(new Stat("Stamina Regen", "+100%"), new Stat("Duration", "40s"));
        }
        return List.of();
    }

    public static String description(ItemStack s) {
        // Empty stacks get an empty string before any registry lookup.
        if (s.isEmpty()) return "";
        String id = path(s);

        if (VelviZoItems.isWitherBlade(s)) {
            return "A black blade from the great wither knights. Clumsy hands gain little from it, but in a skilled grip it grows ever deadlier.";
        }

        // A ring other than these six does not return here and continues down the chain.
        if (VelviZoItems.isRing(s)) {
            if (s.getItem() == VelviZoItems.GRAVEL_RING) return "A heavy band of fused gravel and old iron. Its bearer stood his ground so long that he turned to stone.\n\nIncreases maximum equip load.";
            if (s.getItem() == VelviZoItems.VIGOR_RING) return "A warm little ring that seems to breathe against the skin. Some small living thing was bound within it long ago.\n\nIncreases maximum HP.";
            if (s.getItem() == VelviZoItems.IRONSKIN_RING) return "A band of cold iron, quenched in a forge that never died. It lends a thin skin of metal to the one who wears it.\n\nIncreases physical defense.";
            if (s.getItem() == VelviZoItems.SOULSTRIDE_RING) return "A plain band of charred iron, worn smooth by long roads through the black sands. Its bearer treads soul sand as though it were solid stone.\n\nIgnore the slowing pull of soul sand.";
            if (s.getItem() == VelviZoItems.TIDAL_RING) return "A cold ring set with a bead of deep water that never dries. The drowned dark holds no fear for its wearer, for breath comes easy beneath the waves.\n\nBreathe far longer underwater.";
            if (s.getItem() == VelviZoItems.CHAMPION_RING) return "A plain gold band given to those who proved themselves in the old trials. It still carries a measure of the strength and skill its first bearer earned.\n\nIncreases Strength and Dexterity.";
        }

        if (VelviZoItems.isEstus(s)) return "A flask of warm Estus drawn from the bonfire flame. Drink to heal, and rest at a bonfire to fill it again.";
        if (VelviZoItems.isGoldPineResin(s)) return "Golden resin from the pines of a drowned age. Coat your weapon and its edge crackles with lightning for a time.";
        if (VelviZoItems.isGoldenMelon(s)) return "A melon slice laced with gold, saved for the worst of moments. It bolsters body, breath, and strength at once, if only briefly.";
        if (VelviZoItems.isGoldenCarrot(s)) return "A carrot candied in gold. Eating it hardens the body, steadies the breath, and slowly closes wounds.";
        // These exact comparisons each match a single item id, unlike the contains tests further
        // down.
        if (id.equals("enchanted_golden_apple")) return "An apple of true gold and old magic. One bite restores strength long thought spent.";
        if (id.equals("golden_apple")) return "An apple wrapped in gold leaf, touched by something divine. It gives a tired body its second wind.";
        if (id.equals("bread")) return "Coarse bread, the food of soldiers on the long road. It heals no wounds, but a full belly returns your wind.";
        if (id.equals("ender_pearl")) return "A smooth pearl torn from the writhing dark. Throw it and you are pulled to where it lands.";
        if (VelviZoItems.isMeat(s)) return "Honest meat, seared over a fire. A full belly hardens the body and slowly heals torn flesh.";
        if (VelviZoItems.isFood(s)) return "Simple food from field and farm. It does little for an open wound, but it steadies the breath.";

        // Tool and weapon rules run before isArmor, so any path containing these words, such as
        // iron_sword, takes this text even if the item is equippable.
        if (id.contains("arrow")) return "A fletched arrow waiting on the string. One alone is a splinter. Loosed by the dozen, a storm.";
        if (id.contains("shield")) return "A wall the warrior carries. Raise it and the heaviest blow becomes mere weight on the arm, until the arm tires.";

        if (id.contains("sword")) return "A straight sword, the measure of every warrior. Balanced for cut and thrust, it rewards a steady hand.";
        // pickaxe must come before axe, since every pickaxe path also contains axe; iron_pickaxe
        // would otherwise get the axe text.
        if (id.contains("pickaxe")) return "A miner's pick, made for stone and ore. In a pinch it draws blood as well as rock.";
        if (id.contains("axe")) return "A heavy axe that cleaves through guard and bone. Every swing is a commitment.";
        if (id.contains("shovel")) return "A digger's spade, made for soft earth. A poor weapon, but an honest tool.";
        if (id.contains("hoe")) return "A tiller's hoe, meant to wake the soil and not to spill blood. Still, a cornered soul fights with whatever it holds.";
        if (id.contains("mace")) return "A brutal mace, made to answer armour with ruin. It cares only for the weight behind the blow.";
        // crossbow is tested before the bow rule, and that rule uses endsWith, so crossbow gets
        // its own text and a path such as bowl does not match bow.
        if (id.contains("crossbow")) return "A crossbow, slow to draw but merciless. Its bolt cares nothing for armour.";
        if (id.endsWith("bow")) return "A bow of yew and sinew, dealing death at a distance. Keep your quiver deep and your enemies far.";
        if (id.contains("trident")) return "A barbed trident that remembers the sea. It strikes hardest in the rain.";

        // Within armor, materials are tested in order, e.g. golden_chestplate matches gold; an
        // armor piece matching none of them gets the unknown-make line.
        if (isArmor(s)) {
            if (id.contains("netherite")) return "Black armour forged in nether fire, unbroken by any common means. The heaviest and strongest plate there is.";
            if (id.contains("diamond")) return "Armour cut from hard crystal. It guards against nearly everything, but it weighs heavily on the weak.";
            if (id.contains("chainmail")) return "A coat of interlocking rings. It never breaks, no matter the punishment. Humble, but it will never fail you.";
            if (id.contains("iron")) return "Honest iron plate, the spine of any army. Heavy enough to trust, common enough to replace.";
            if (id.contains("gold")) return "A gilded harness, more crown than armour. It guards the body poorly but wears proudly. The swine of the nether covet gold above all, and a soul clad head to toe in it may find their brutes strangely calm.";
            if (id.contains("turtle")) return "A helm cut from a great sea turtle's shell. It guards the head and lets you hold your breath longer underwater.";
            if (id.contains("leather")) return "Boiled leather, the gear of those who cannot afford steel. It turns little aside, but the light can flee where the heavy fall.";
            return "Worn plate of unknown make, dented by blows its last owner did not survive.";
        }

        // Every non-empty stack ends with some description; blocks are caught before the catch-all
        // text.
        if (s.getItem() instanceof BlockItem) return "Raw material of the world, cut and stacked by hand. That you still build proves you mean to endure.";
        return "An odd trinket carried from somewhere far away. A wanderer throws away nothing the dark might still find a use for.";
    }

    /**
     * True only for items whose EQUIPPABLE component targets head, chest, legs or feet; items
     * without the component, or equipped in a hand slot, return false.
     */
    private static boolean isArmor(ItemStack s) {
        Equippable eq = s.get(DataComponents.EQUIPPABLE);
        if (eq == null) return false;
        EquipmentSlot slot = eq.slot();
        return slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
    }

    /**
     * Registry key path with the namespace dropped, e.g. minecraft:iron_sword gives iron_sword, so
     * same-named items from another namespace match the same rules.
     */
    private static String path(ItemStack s) {
        return BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
    }
}
