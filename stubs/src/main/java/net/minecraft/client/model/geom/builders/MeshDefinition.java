// Stand-in for the game's net.minecraft.client.model.geom.builders.MeshDefinition: the root of a model's parts.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition();

    public PartDefinition getRoot() { return root; }
}
