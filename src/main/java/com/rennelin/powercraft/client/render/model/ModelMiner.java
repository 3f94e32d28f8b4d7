/*
 * Builds and draws the static block model for the miner entity. createBodyLayer describes the mesh
 * on a 134 by 62 texture: one hub part that is lowered by 24 units and turned a quarter turn about
 * Y, with every box hung under it as a child. The constructor expects the part baked from that
 * layer, since it looks up the "root_hub" child by name. Each frame setupAnim puts every part back
 * to its default pose, and renderToBuffer draws the whole tree from the root.
 */
package com.rennelin.powercraft.client.render.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.rennelin.powercraft.common.entity.EntityMiner;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class ModelMiner  extends EntityModel<EntityMiner>
{

	
	/**
	 * Key under which the layer from createBodyLayer is registered and later baked into the
	 * ModelPart that the constructor receives.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("powercraft", "miner"), "main");
	
	private final ModelPart root;
	private final ModelPart rootHub;


	public ModelMiner(ModelPart root) {
		this.root = root;
	// Throws if the baked part has no child named "root_hub", so this name must match the one used
	// in createBodyLayer.
	this.rootHub = root.getChild("root_hub");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Every box below is a child of this hub, so they all share its 24-unit drop and its -π/2
		// (−90°) yaw; their coordinates are in the hub's space before that turn.
		PartDefinition root_hub = partdefinition.addOrReplaceChild("root_hub", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 24.0F, 0.0F, 0.0F, -1.5707964F, 0.0F));

		root_hub.addOrReplaceChild("body_top", CubeListBuilder.create().texOffs(55, 31).addBox(-10.0F, -22.0F, -10.0F, 10.0F, 10.0F, 20.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("body_chest", CubeListBuilder.create().texOffs(0, 31).addBox(0.0F, -21.0F, -9.0F, 9.0F, 9.0F, 18.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("button", CubeListBuilder.create().texOffs(28, 44).addBox(9.0F, -19.0F, -1.0F, 1.0F, 2.0F, 2.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("body_bottom", CubeListBuilder.create().texOffs(0, 0).addBox(-10.0F, -12.0F, -10.0F, 20.0F, 10.0F, 20.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("track_left", CubeListBuilder.create().texOffs(28, 31).addBox(-9.0F, -6.0F, -12.0F, 18.0F, 6.0F, 4.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("track_right", CubeListBuilder.create().texOffs(28, 31).addBox(-9.0F, -6.0F, 8.0F, 18.0F, 6.0F, 4.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("spade_connection", CubeListBuilder.create().texOffs(0, 0).addBox(-11.0F, -14.0F, -3.0F, 1.0F, 6.0F, 6.0F), PartPose.ZERO);

		root_hub.addOrReplaceChild("spade_base", CubeListBuilder.create().texOffs(61, 0).addBox(-12.0F, -17.0F, -11.0F, 1.0F, 12.0F, 22.0F), PartPose.ZERO);

		// The upper spade plate is built at the origin and then placed and tilted −π/4 (−45°)
		// about Z, so it slants off the top edge of spade_base.
		root_hub.addOrReplaceChild("spade_top", CubeListBuilder.create().texOffs(87, 0).addBox(0.0F, 0.0F, -11.0F, 1.0F, 3.0F, 22.0F), PartPose.offsetAndRotation(-13.819F, -18.42F, 0.0F, 0.0F, 0.0F, -0.7853982F));

		// The lower plate gets −3π/4 (−135°) about Z, mirroring the upper one at the bottom edge
		// of spade_base.
		root_hub.addOrReplaceChild("spade_bottom", CubeListBuilder.create().texOffs(87, 25).addBox(0.0F, 0.0F, -11.0F, 1.0F, 3.0F, 22.0F), PartPose.offsetAndRotation(-13.12F, -2.9F, 0.0F, 0.0F, 0.0F, -2.3561945F));
		return LayerDefinition.create(meshdefinition, 134, 62);
	}

	@Override
	public void setupAnim(EntityMiner entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Restores each part to the pose given in createBodyLayer; since nothing moves a part
		// afterwards, the model looks the same every frame.
		root.getAllParts().forEach(ModelPart::resetPose);
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
			root.render(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
