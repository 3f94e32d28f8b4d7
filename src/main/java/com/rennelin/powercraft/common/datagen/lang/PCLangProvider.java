/*
 * Generates the English (en_us) language file for the powercraft namespace during data generation.
 * The game runs addTranslations, which pairs each registered block and item with its display name
 * and adds one raw key for the mod's creative tab. The block and item adders build the translation
 * key from the object's description id, so only the shown display text is written here. Renaming
 * or removing a registered object means changing its line here too, or the generated file will not
 * match the game.
 */
package com.rennelin.powercraft.common.datagen.lang;

import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

public class PCLangProvider extends LanguageProvider{
    public PCLangProvider(PackOutput output) {
        // The mod id and locale choose the output, which is the en_us language file under the
        // powercraft assets folder; every key added below goes into that single file.
        super(output, "powercraft", "en_us");
    }

    @Override
    protected void addTranslations() {
        // Each get() resolves a deferred registry entry, so the blocks and items must already be
        // registered when data generation calls this method. LanguageProvider accepts each key
        // only once, so adding the same block or item twice makes generation fail.
        this.add(PCBlocks.HOLO.get(),"Hologram Block");
        this.add(PCBlocks.HOLOGRAM.get(),"Hologram Field Block");
        //block

        this.add(PCBlocks.BIG_CHEST_BLOCK.get(),"Big Chest");

        this.add(PCBlocks.ELEVATOR.get(),"Elevator");

        //belts
        this.add(PCBlocks.NORMAL_BELT.get(),"Conveyor Belt");
        this.add(PCBlocks.SPEEDY_BELT.get(),"Speedy Conveyor Belt");
        this.add(PCBlocks.EJECTION_BELT.get(),"Ejection Belt");
        this.add(PCBlocks.DETECTOR_BELT.get(),"Detector Belt");
        this.add(PCBlocks.SEPARATOR_BELT.get(),"Separator Belt");
        this.add(PCBlocks.REDIRECTOR_BELT.get(),"Redirector Belt");
        this.add(PCBlocks.BREAK_BELT.get(),"Brake Belt");

        //machines
        this.add(PCBlocks.BUILDER.get(),"Builder");
        this.add(PCBlocks.ROASTER.get(),"Roaster");
        this.add(PCBlocks.AUTOMATIC_WORKBENCH.get(),"Automatic Workbench");
        this.add(PCBlocks.TELEPORTER.get(),"Teleporter");
        this.add(PCBlocks.MOB_SPAWNER.get(),"Mob Spawner");
        this.add(PCBlocks.MINER_COMPUTER.get(),"Miner Computer");
        this.add(PCBlocks.FISHING_MACHINE.get(),"Fishing Machine");
        this.add(PCBlocks.HARVESTER.get(),"Harvester");
        this.add(PCBlocks.REPLACER.get(),"Replacer");


        //lasers
        this.add(PCBlocks.PULSAR.get(),"Pulsar");
        this.add(PCBlocks.LASER.get(),"Laser");
        this.add(PCBlocks.MIRROR.get(),"Mirror");
        this.add(PCBlocks.LASER_SENSOR.get(),"Laser Sensor");

        //crystals
        this.add(PCBlocks.BLUE_CRYSTAL.get(),"Blue Crystal");
        this.add(PCBlocks.GREEN_CRYSTAL.get(),"Green Crystal");
        this.add(PCBlocks.YELLOW_CRYSTAL.get(),"Yellow Crystal");
        this.add(PCBlocks.WHITE_CRYSTAL.get(),"White Crystal");
        this.add(PCBlocks.ORANGE_CRYSTAL.get(),"Orange Crystal");
        this.add(PCBlocks.MAGENTA_CRYSTAL.get(),"Magenta Crystal");
        this.add(PCBlocks.LIGHT_BLUE_CRYSTAL.get(),"Light Blue Crystal");
        this.add(PCBlocks.LIME_CRYSTAL.get(),"Lime Crystal");
        this.add(PCBlocks.PINK_CRYSTAL.get(),"Pink Crystal");
        this.add(PCBlocks.GRAY_CRYSTAL.get(),"Gray Crystal");
        this.add(PCBlocks.LIGHT_GRAY_CRYSTAL.get(),"Light Gray Crystal");
        this.add(PCBlocks.CYAN_CRYSTAL.get(),"Cyan Crystal");
        this.add(PCBlocks.PURPLE_CRYSTAL.get(),"Purple Crystal");
        this.add(PCBlocks.BROWN_CRYSTAL.get(),"Brown Crystal");
        this.add(PCBlocks.RED_CRYSTAL.get(),"Red Crystal");
        this.add(PCBlocks.BLACK_CRYSTAL.get(),"Black Crystal");


        //items

        add(PCItems.ACTIVATOR.get(),"Activator");

        //armours
        this.add(PCItems.HOLOGRAM_HELMET.get(),"Hologram Helmet");
        this.add(PCItems.SLIME_BOOTS.get(),"Slime Boots");

        //tools
        this.add(PCItems.CRAFTING_TOOL.get(),"Crafting Tool");

        //misc
        this.add(PCItems.NORMAL_COMPRESSOR.get(),"Normal Compressor");
        this.add(PCItems.ENDER_COMPRESSOR.get(),"Ender Compressor");
        this.add(PCItems.LENS_EXTENDED.get(),"Extended Lens");
        this.add(PCItems.LENS_DAMAGE.get(),"Damage Lens");
        this.add(PCItems.LENS_SENSOR.get(),"Sensor Lens");
        this.add(PCItems.LENS_LOOT.get(),"Loot Lens");
        this.add(PCItems.CRYSTAL_DUST.get(),"Crystal Dust");
        this.add(PCItems.ANNIHILATION_CORE.get(),"Annihilation Core");
        this.add(PCItems.FORMATION_CORE.get(),"Formation Core");
        this.add(PCItems.SENSOR_CORE.get(),"Sensor Core");
        this.add(PCItems.CRAFTING_CORE.get(),"Crafting Core");
        this.add(PCItems.TELEPORTER_CORE.get(),"Teleporter Core");
        // The display name does not have to echo the registry field name; only the text shown to
        // players changes here.
        this.add(PCItems.SCANNER.get(),"Ore Sniffer");


        // This overload takes a literal key instead of a block or item. The text is shown only
        // where a component asks for exactly this key, for example a creative tab title.
        this.add("itemGroup.powercraft", "PowerCraft");
    }

    private String capitalize(String line) {
        return Arrays.stream(line.split(" ")).map(word -> word.substring(0, 1).toUpperCase() + word.substring(1)).collect(Collectors.joining(" "));
    }
}
