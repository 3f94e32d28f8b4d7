package com.rennelin.powercraft.modules.main.item;

public class ItemCrystalShard {
}
