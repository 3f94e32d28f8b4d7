/*
 * Registers the crafting tool highlight request and response payloads, and answers requests on the
 * server. The client sends the full registry id of an item. The server scans every crafting recipe
 * whose result has that id and collects the registry id of every item any of their ingredients
 * accepts. It replies with those ids joined by commas, which ClientPayloadHandlers passes to the
 * open crafting tool screen.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.menu.CraftingToolMenu;
import com.rennelin.powercraft.network.ClientPayloadHandlers;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class CraftToolHighlightNetworking {
    private CraftToolHighlightNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version for these payloads; client and server must register the same
        // version to exchange them.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
                CraftToolHighlightRequestPayload.TYPE,
                CraftToolHighlightRequestPayload.STREAM_CODEC,
                CraftToolHighlightNetworking::handleRequest);

        // The client handler is in ClientPayloadHandlers. It is called from a lambda, so a
        // dedicated server never loads that client class.
        registrar.playToClient(
                CraftToolHighlightResponsePayload.TYPE,
                CraftToolHighlightResponsePayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandlers.handleHighlightResponse(payload, context));
    }

    /**
     * Runs on the network side; the real work is queued to the server thread because it reads the
     * player's menu and the recipe manager.
     */
    private static void handleRequest(CraftToolHighlightRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {

            Player player = context.player();

            // Only respond to server side
            if (!(player.level() instanceof ServerLevel level))
                return;

            // A request is answered only while the player has the crafting tool menu open;
            // otherwise no reply is sent.
            if (!(player.containerMenu instanceof CraftingToolMenu))
                return;

            // The linked set removes duplicates across recipes and ingredients and keeps
            // first-seen order, so two torch recipes that both use sticks yield minecraft:stick
            // once.
            Set<String> ingredientIds = new LinkedHashSet<>();

            Collection<RecipeHolder<CraftingRecipe>> recipes =
                    level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING);

            for (RecipeHolder<?> holderRaw : recipes) {

                if (!(holderRaw.value() instanceof CraftingRecipe recipe))
                    continue;

                ItemStack result = getResult(recipe,level);

                if (result.isEmpty())
                    continue;

                String resultId =
                        BuiltInRegistries.ITEM.getKey(result.getItem()).toString();

                // itemId must be a full registry id such as "minecraft:torch", matching
                // ResourceLocation.toString().
                if (!resultId.equals(payload.itemId()))
                    continue;

                // A tag ingredient expands to every item in the tag, so one slot can add many ids.
                // An empty slot in a shaped recipe has no items and adds nothing.
                for (Ingredient ingredient : recipe.getIngredients()) {
                    for (ItemStack stack : ingredient.getItems()) {
                        ingredientIds.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                    }
                }
            }

            // If no recipe matched, the set is empty and the reply carries an empty string. The
            // client still gets an answer and can clear its highlight.
            context.reply(new CraftToolHighlightResponsePayload(
                    payload.itemId(),
                    String.join(",", ingredientIds)
            ));
        });
    }

    /**
     * A recipe with no result returns EMPTY, and the caller skips it.
     */
    private static ItemStack getResult(
            CraftingRecipe recipe,
            ServerLevel level
    ) {

        return recipe.getResultItem(level.registryAccess());
    }
}
