/*
 * Rewrites the bytecode of selected game classes as they load, so that slime-block, piston,
 * rendering and Oozing-effect behavior runs through static hook classes. transform picks a patch
 * method by the class's transformed name. Each patch method parses the bytes into an ASM tree,
 * finds its target methods by name, descriptor or instruction pattern, and splices or replaces
 * instruction lists. It then re-serializes the tree with max stack and locals recomputed. When a
 * pattern is missing, a patch throws RuntimeException; only the render-pass and particle patches
 * catch it in transform and return the original bytes.
 */
package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackportConfig;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Holds no fields, so each transform call depends only on its arguments and the static config
 * flag.
 */
public class SlimeBlockBackportTransformer implements IClassTransformer {
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // Classes in this mod's own package are returned as they are, before any of the name
        // checks below.
        if (transformedName != null && transformedName.startsWith("com.example.slimeblockbackport.")) {
            return basicClass;
        }
        if ("net.minecraft.entity.Entity".equals(transformedName)) {
            return patchEntityLanding(basicClass);
        }
        // The piston, piston-tile and render patches run regardless of config; only the four
        // Oozing patches below check enableOozing.
        if ("net.minecraft.block.BlockPistonBase".equals(transformedName)) {
            return patchPistonSlimeBehavior(basicClass);
        }
        if ("net.minecraft.tileentity.TileEntityPiston".equals(transformedName)) {
            return patchSlimePistonEntityLaunch(basicClass);
        }
        if ("net.minecraft.client.renderer.RenderBlocks".equals(transformedName)) {
            return patchRenderBlocksCustomWorldRenderer(basicClass);
        }
        // The flag is read when each class loads, so changing it later has no effect on a class
        // that is already patched.
        if (SlimeBlockBackportConfig.enableOozing
                && "net.minecraft.tileentity.TileEntityBrewingStand".equals(transformedName)) {
            return patchOozingBrewing(basicClass);
        }
        if (SlimeBlockBackportConfig.enableOozing
                && "net.minecraft.entity.EntityLivingBase".equals(transformedName)) {
            return patchOozingLivingEntities(basicClass);
        }
        if (SlimeBlockBackportConfig.enableOozing
                && "net.minecraft.entity.player.EntityPlayerMP".equals(transformedName)) {
            return patchOozingPlayerDeath(basicClass);
        }
        if (SlimeBlockBackportConfig.enableOozing
                && "net.minecraft.client.renderer.InventoryEffectRenderer".equals(transformedName)) {
            return patchOozingInventoryIcon(basicClass);
        }
        if ("net.minecraft.client.renderer.WorldRenderer".equals(transformedName)) {
            // A failed pattern match here is logged, and the class loads unmodified instead of
            // aborting the class load.
            try {
                return patchOptiFineForgeRenderPassSupport(basicClass);
            } catch (RuntimeException exception) {
                System.out.println("[Slime Block Backport] WARNING: Could not apply OptiFine multipass compatibility patch: "
                        + exception.getMessage());
                return basicClass;
            }
        }
        if ("net.minecraft.client.renderer.EntityRenderer".equals(transformedName)) {
            try {
                return patchOptiFineParticleRenderOrder(basicClass);
            } catch (RuntimeException exception) {
                System.out.println("[Slime Block Backport] WARNING: Could not apply OptiFine particle compatibility patch: "
                        + exception.getMessage());
                return basicClass;
            }
        }
        // Every class not named above gets back the same array it was given.
        return basicClass;
    }

    /**
     * Changes landing in moveEntity. The first motionY = 0.0 store after updateFallState becomes a
     * call to SlimeBlockHooks.onLanded(this), and onGroundCollision(this) is called just before
     * doBlockCollisions.
     */
    private byte[] patchEntityLanding(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        // Flags 0 keep labels, frames and line numbers in the tree, which is why every pattern
        // scan here steps over those node types.
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            // Either method name is accepted, but the descriptor must be (DDD)V; the first match
            // is used.
            if (("moveEntity".equals(method.name) || "func_70091_d".equals(method.name))
                    && "(DDD)V".equals(method.desc)) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.moveEntity");
        }

        MethodInsnNode updateFallStateCall = null;
        for (AbstractInsnNode insn = target.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "(DZ)V".equals(call.desc)
                        && ("updateFallState".equals(call.name) || "func_70064_a".equals(call.name))) {
                    updateFallStateCall = call;
                    break;
                }
            }
        }

        if (updateFallStateCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.updateFallState call in moveEntity");
        }

        FieldInsnNode motionYReset = null;
        AbstractInsnNode zero = null;
        AbstractInsnNode loadThis = null;

        // The scan starts after the updateFallState call so that an earlier motionY store in the
        // method is not taken; the two nodes before the store must be DCONST_0 and an ALOAD.
        for (AbstractInsnNode insn = updateFallStateCall.getNext(); insn != null; insn = insn.getNext()) {
            if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.PUTFIELD) {
                FieldInsnNode field = (FieldInsnNode) insn;
                if ("D".equals(field.desc) && ("motionY".equals(field.name) || "field_70181_x".equals(field.name))) {
                    AbstractInsnNode candidateZero = previousSignificant(insn);
                    AbstractInsnNode candidateLoadThis = previousSignificant(candidateZero);
                    if (candidateZero != null && candidateZero.getOpcode() == Opcodes.DCONST_0
                            && candidateLoadThis != null && candidateLoadThis.getOpcode() == Opcodes.ALOAD) {
                        motionYReset = field;
                        zero = candidateZero;
                        loadThis = candidateLoadThis;
                        break;
                    }
                }
            }
        }

        if (motionYReset == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find landing motionY reset after updateFallState");
        }

        // ALOAD, DCONST_0, PUTFIELD leave the stack unchanged, and so does ALOAD 0 plus a static
        // void call taking one reference, so the replacement fits in exactly where the three nodes
        // were.
        InsnList replacement = new InsnList();
        replacement.add(new VarInsnNode(Opcodes.ALOAD, 0));
        replacement.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimeBlockHooks",
                "onLanded", "(Lnet/minecraft/entity/Entity;)V"));
        // Inserting directly before the old ALOAD and then removing it means a label that jumps
        // landed on ahead of the reset now lands on the hook call.
        target.instructions.insertBefore(loadThis, replacement);
        target.instructions.remove(loadThis);
        target.instructions.remove(zero);
        target.instructions.remove(motionYReset);

        MethodInsnNode doBlockCollisionsCall = null;
        // updateFallStateCall is still in the list after the edit above, so it still anchors this
        // second forward scan.
        for (AbstractInsnNode insn = updateFallStateCall.getNext(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "()V".equals(call.desc)
                        && ("doBlockCollisions".equals(call.name) || "func_70017_D".equals(call.name))) {
                    doBlockCollisionsCall = call;
                    break;
                }
            }
        }

        if (doBlockCollisionsCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Entity.doBlockCollisions call in moveEntity");
        }

        InsnList groundCollisionHook = new InsnList();
        groundCollisionHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        groundCollisionHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimeBlockHooks",
                "onGroundCollision", "(Lnet/minecraft/entity/Entity;)V"));
        // Placed before the call instruction, so the receiver for doBlockCollisions has already
        // been pushed. The hook consumes only its own argument and leaves that receiver in place.
        target.instructions.insertBefore(doBlockCollisionsCall, groundCollisionHook);

        System.out.println("[Slime Block Backport] Patched Entity landing behavior");

        // COMPUTE_MAXS recomputes max stack and max locals from the edited instructions; frames
        // are carried over from the tree as they are.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Walks backward past label, frame and line-number nodes and returns the nearest real
     * instruction, or null when it reaches the start of the list.
     */
    private static AbstractInsnNode previousSignificant(AbstractInsnNode insn) {
        AbstractInsnNode previous = insn.getPrevious();
        while (previous != null && (previous.getType() == AbstractInsnNode.LABEL
                || previous.getType() == AbstractInsnNode.FRAME
                || previous.getType() == AbstractInsnNode.LINE)) {
            previous = previous.getPrevious();
        }
        return previous;
    }

    /**
     * Finds piston methods by descriptor and static flag alone, with no name check. The loop does
     * not break, so for each role the last matching method is used. Two bodies are replaced
     * outright by forwards to SlimePistonHooks. The event method gets a guard at its head that can
     * take over the whole call.
     */
    private byte[] patchPistonSlimeBehavior(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode canExtendMethod = null;
        MethodNode tryExtendMethod = null;
        MethodNode blockEventMethod = null;

        for (MethodNode method : classNode.methods) {
            if ("(Lnet/minecraft/world/World;IIII)Z".equals(method.desc)) {
                if ((method.access & Opcodes.ACC_STATIC) != 0) {
                    canExtendMethod = method;
                } else {
                    tryExtendMethod = method;
                }
            }

            if ("(Lnet/minecraft/world/World;IIIII)Z".equals(method.desc)
                    && (method.access & Opcodes.ACC_STATIC) == 0) {
                blockEventMethod = method;
            }
        }

        if (canExtendMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.canExtend");
        }
        if (tryExtendMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.tryExtend");
        }
        if (blockEventMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find BlockPistonBase.onBlockEventReceived");
        }

        // Try-catch and local-variable entries point at labels from the cleared body, so they are
        // cleared along with it.
        canExtendMethod.instructions.clear();
        if (canExtendMethod.tryCatchBlocks != null) {
            canExtendMethod.tryCatchBlocks.clear();
        }
        if (canExtendMethod.localVariables != null) {
            canExtendMethod.localVariables.clear();
        }
        // As a static method, its World argument is in slot 0 and its four ints are in slots 1 to
        // 4; they are forwarded in that order and the boolean result is returned.
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 1));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 2));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 3));
        canExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 4));
        canExtendMethod.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "canExtend", "(Lnet/minecraft/world/World;IIII)Z"));
        canExtendMethod.instructions.add(new InsnNode(Opcodes.IRETURN));

        tryExtendMethod.instructions.clear();
        if (tryExtendMethod.tryCatchBlocks != null) {
            tryExtendMethod.tryCatchBlocks.clear();
        }
        if (tryExtendMethod.localVariables != null) {
            tryExtendMethod.localVariables.clear();
        }
        // As an instance method, this is in slot 0, World in 1 and the ints in 2 to 5. The hook
        // receives the piston block itself as its first argument.
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 2));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 3));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 4));
        tryExtendMethod.instructions.add(new VarInsnNode(Opcodes.ILOAD, 5));
        tryExtendMethod.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "tryExtend", "(Lnet/minecraft/block/BlockPistonBase;Lnet/minecraft/world/World;IIII)Z"));
        tryExtendMethod.instructions.add(new InsnNode(Opcodes.IRETURN));

        // If shouldHandleStickyRetraction(this, slot 5) returns false, IFEQ jumps to
        // continueVanilla and the original body runs unchanged. Otherwise handleStickyRetraction
        // gets this, World and all five ints from slots 2 to 6, and its result is returned
        // directly.
        LabelNode continueVanilla = new LabelNode();
        InsnList retractHook = new InsnList();
        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 5));
        retractHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "shouldHandleStickyRetraction", "(Lnet/minecraft/block/BlockPistonBase;I)Z"));
        retractHook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));

        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        retractHook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 3));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 4));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 5));
        retractHook.add(new VarInsnNode(Opcodes.ILOAD, 6));
        retractHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonHooks",
                "handleStickyRetraction", "(Lnet/minecraft/block/BlockPistonBase;Lnet/minecraft/world/World;IIIII)Z"));
        retractHook.add(new InsnNode(Opcodes.IRETURN));
        retractHook.add(continueVanilla);
        // The guard goes before the first original instruction, so it runs before any original
        // code in the event method.
        blockEventMethod.instructions.insertBefore(blockEventMethod.instructions.getFirst(), retractHook);

        System.out.println("[Slime Block Backport] Patched piston slime behavior");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Replaces the body of the first instance method with descriptor (FF)V by a single forward to
     * SlimePistonEntityHooks.updatePushedObjects(this, float, float).
     */
    private byte[] patchSlimePistonEntityLaunch(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            if ("(FF)V".equals(method.desc) && (method.access & Opcodes.ACC_STATIC) == 0) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find TileEntityPiston.updatePushedObjects");
        }

        target.instructions.clear();
        if (target.tryCatchBlocks != null) {
            target.tryCatchBlocks.clear();
        }
        if (target.localVariables != null) {
            target.localVariables.clear();
        }

        // Slots 1 and 2 hold the two float parameters; they are passed on with this, and the
        // method returns void.
        target.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        target.instructions.add(new VarInsnNode(Opcodes.FLOAD, 1));
        target.instructions.add(new VarInsnNode(Opcodes.FLOAD, 2));
        target.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/core/SlimePistonEntityHooks",
                "updatePushedObjects", "(Lnet/minecraft/tileentity/TileEntityPiston;FF)V"));
        target.instructions.add(new InsnNode(Opcodes.RETURN));

        System.out.println("[Slime Block Backport] Patched moving slime entity launch");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Prepends a short-circuit to three RenderBlocks methods. In each one, a true result from the
     * SlimeBlockRenderHooks check ends the method early, and false falls through to the original
     * code.
     */
    private byte[] patchRenderBlocksCustomWorldRenderer(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        ClassReader reader = new ClassReader(basicClass);
        reader.accept(classNode, 0);

        MethodNode target = null;
        MethodNode inventoryTarget = null;
        MethodNode renderItemIn3dTarget = null;
        for (MethodNode method : classNode.methods) {
            // There is no break, because all three methods are searched in the same pass; if a
            // method matches more than once, the last match is kept.
            if (("renderBlockByRenderType".equals(method.name) || "func_78612_b".equals(method.name))
                    && "(Lnet/minecraft/block/Block;III)Z".equals(method.desc)) {
                target = method;
            }
            if (("renderBlockAsItem".equals(method.name) || "func_78600_a".equals(method.name))
                    && "(Lnet/minecraft/block/Block;IF)V".equals(method.desc)) {
                inventoryTarget = method;
            }
            if (("renderItemIn3d".equals(method.name) || "func_78597_b".equals(method.name))
                    && "(I)Z".equals(method.desc)) {
                renderItemIn3dTarget = method;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderBlockByRenderType");
        }
        if (inventoryTarget == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderBlockAsItem");
        }
        if (renderItemIn3dTarget == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find RenderBlocks.renderItemIn3d");
        }

        LabelNode vanillaRendering = new LabelNode();
        InsnList hook = new InsnList();
        hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
        hook.add(new VarInsnNode(Opcodes.ILOAD, 4));
        hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "renderCustomWorldBlock",
                "(Lnet/minecraft/client/renderer/RenderBlocks;Lnet/minecraft/block/Block;III)Z"));
        // insert(hook) puts this list at the very start of the method. For example, if
        // renderCustomWorldBlock returns true, the method returns true (ICONST_1) without drawing
        // anything itself; if it returns 0, IFEQ jumps to the original code.
        hook.add(new JumpInsnNode(Opcodes.IFEQ, vanillaRendering));
        hook.add(new InsnNode(Opcodes.ICONST_1));
        hook.add(new InsnNode(Opcodes.IRETURN));
        hook.add(vanillaRendering);
        target.instructions.insert(hook);

        LabelNode normalInventoryRendering = new LabelNode();
        InsnList inventoryHook = new InsnList();
        inventoryHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        inventoryHook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        inventoryHook.add(new VarInsnNode(Opcodes.ILOAD, 2));
        inventoryHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "renderCustomInventoryBlock",
                "(Lnet/minecraft/client/renderer/RenderBlocks;Lnet/minecraft/block/Block;I)Z"));
        inventoryHook.add(new JumpInsnNode(Opcodes.IFEQ, normalInventoryRendering));
        // renderBlockAsItem returns void, so a handled block just returns.
        inventoryHook.add(new InsnNode(Opcodes.RETURN));
        inventoryHook.add(normalInventoryRendering);
        inventoryTarget.instructions.insert(inventoryHook);

        LabelNode normalItem3dCheck = new LabelNode();
        InsnList item3dHook = new InsnList();
        // Slot 0 is read as the int argument, which assumes the matched (I)Z method is static; a
        // true hook result makes it return true at once.
        item3dHook.add(new VarInsnNode(Opcodes.ILOAD, 0));
        item3dHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/SlimeBlockRenderHooks",
                "shouldRenderItemIn3d", "(I)Z"));
        item3dHook.add(new JumpInsnNode(Opcodes.IFEQ, normalItem3dCheck));
        item3dHook.add(new InsnNode(Opcodes.ICONST_1));
        item3dHook.add(new InsnNode(Opcodes.IRETURN));
        item3dHook.add(normalItem3dCheck);
        renderItemIn3dTarget.instructions.insert(item3dHook);

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        System.out.println("[Slime Block Backport] Patched Forge custom block rendering");
        return writer.toByteArray();
    }

    /**
     * Replaces the body of the first instance method taking (int, ItemStack) and returning int
     * with a forward to OozingPotionHooks.getPotionResult, so the hook alone decides the brewing
     * result.
     */
    private byte[] patchOozingBrewing(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            if ("(ILnet/minecraft/item/ItemStack;)I".equals(method.desc)
                    && (method.access & Opcodes.ACC_STATIC) == 0) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find TileEntityBrewingStand.getPotionResult");
        }

        target.instructions.clear();
        if (target.tryCatchBlocks != null) {
            target.tryCatchBlocks.clear();
        }
        if (target.localVariables != null) {
            target.localVariables.clear();
        }

        // Slot 1 is the int argument and slot 2 the ItemStack; this is not passed on.
        target.instructions.add(new VarInsnNode(Opcodes.ILOAD, 1));
        target.instructions.add(new VarInsnNode(Opcodes.ALOAD, 2));
        target.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/OozingPotionHooks",
                "getPotionResult", "(ILnet/minecraft/item/ItemStack;)I"));
        target.instructions.add(new InsnNode(Opcodes.IRETURN));

        System.out.println("[Slime Block Backport] Patched Oozing brewing recipes");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Adds three Oozing hooks to EntityLivingBase. onDeath is found by name. The death-update
     * method is any ()V method that loads the constant "explode". The potion check is any
     * (PotionEffect)Z method that calls an int getter on PotionEffect. The outer loop never
     * breaks, so for the last two the last method that matches is used.
     */
    private byte[] patchOozingLivingEntities(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode onDeath = null;
        MethodNode onDeathUpdate = null;
        MethodNode isPotionApplicable = null;
        for (MethodNode method : classNode.methods) {
            if (("onDeath".equals(method.name) || "func_70645_a".equals(method.name))
                    && "(Lnet/minecraft/util/DamageSource;)V".equals(method.desc)) {
                onDeath = method;
            }
            if ("()V".equals(method.desc)) {
                for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                    if (insn instanceof LdcInsnNode) {
                        Object value = ((LdcInsnNode) insn).cst;
                        if ("explode".equals(value)) {
                            onDeathUpdate = method;
                            break;
                        }
                    }
                }
            }
            if ("(Lnet/minecraft/potion/PotionEffect;)Z".equals(method.desc)) {
                boolean hasPotionIdCall = false;
                for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                    if (insn instanceof MethodInsnNode) {
                        MethodInsnNode call = (MethodInsnNode) insn;
                        if ("net/minecraft/potion/PotionEffect".equals(call.owner) && "()I".equals(call.desc)) {
                            hasPotionIdCall = true;
                            break;
                        }
                    }
                }
                if (hasPotionIdCall) {
                    isPotionApplicable = method;
                }
            }
        }

        if (onDeath == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find EntityLivingBase.onDeath");
        }
        if (onDeathUpdate == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find EntityLivingBase.onDeathUpdate");
        }
        if (isPotionApplicable == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find EntityLivingBase.isPotionApplicable");
        }

        // The hook can only veto. A false result returns false before the original check runs.
        // True jumps to continuePotionCheck, and the original code then decides.
        LabelNode continuePotionCheck = new LabelNode();
        InsnList immunityHook = new InsnList();
        immunityHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        immunityHook.add(new VarInsnNode(Opcodes.ALOAD, 1));
        immunityHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/OozingDeathHooks",
                "isPotionApplicable", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/potion/PotionEffect;)Z"));
        immunityHook.add(new JumpInsnNode(Opcodes.IFNE, continuePotionCheck));
        immunityHook.add(new InsnNode(Opcodes.ICONST_0));
        immunityHook.add(new InsnNode(Opcodes.IRETURN));
        immunityHook.add(continuePotionCheck);
        isPotionApplicable.instructions.insert(immunityHook);

        int deathReturnsPatched = 0;
        // next is saved before insertion. The hook goes before insn, so inserted nodes are never
        // visited and each RETURN gets exactly one call. For example, a method with one early and
        // one final return gets two hook sites, but only one runs per call. Exits by a thrown
        // exception run none.
        for (AbstractInsnNode insn = onDeath.instructions.getFirst(); insn != null; ) {
            AbstractInsnNode next = insn.getNext();
            if (insn.getOpcode() == Opcodes.RETURN) {
                InsnList deathHook = new InsnList();
                deathHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
                deathHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                        "com/example/slimeblockbackport/OozingDeathHooks",
                        "onLivingDeath", "(Lnet/minecraft/entity/EntityLivingBase;)V"));
                onDeath.instructions.insertBefore(insn, deathHook);
                deathReturnsPatched++;
            }
            insn = next;
        }

        // A zero count means the method has no normal void return to attach the hook to, and the
        // patch fails.
        if (deathReturnsPatched == 0) {
            throw new RuntimeException("[Slime Block Backport] Could not patch EntityLivingBase.onDeath");
        }

        int removalReturnsPatched = 0;
        // Same walk as for onDeath, inserting onDeathRemoved(this) before every plain RETURN of
        // the death-update method.
        for (AbstractInsnNode insn = onDeathUpdate.instructions.getFirst(); insn != null; ) {
            AbstractInsnNode nextInsn = insn.getNext();
            if (insn.getOpcode() == Opcodes.RETURN) {
                InsnList removalHook = new InsnList();
                removalHook.add(new VarInsnNode(Opcodes.ALOAD, 0));
                removalHook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                        "com/example/slimeblockbackport/OozingDeathHooks",
                        "onDeathRemoved", "(Lnet/minecraft/entity/EntityLivingBase;)V"));
                onDeathUpdate.instructions.insertBefore(insn, removalHook);
                removalReturnsPatched++;
            }
            insn = nextInsn;
        }

        if (removalReturnsPatched == 0) {
            throw new RuntimeException("[Slime Block Backport] Could not patch EntityLivingBase.onDeathUpdate");
        }

        System.out.println("[Slime Block Backport] Patched Oozing delayed death behavior and slime immunity");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Unlike the living-entity patch, this adds onLivingDeath(this) only before the last RETURN in
     * the player's onDeath, so an earlier return in that method skips the hook.
     */
    private byte[] patchOozingPlayerDeath(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode target = null;
        for (MethodNode method : classNode.methods) {
            if (("onDeath".equals(method.name) || "func_70645_a".equals(method.name))
                    && "(Lnet/minecraft/util/DamageSource;)V".equals(method.desc)) {
                target = method;
                break;
            }
        }

        if (target == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find EntityPlayerMP.onDeath");
        }

        AbstractInsnNode finalReturn = null;
        // The loop never breaks, so finalReturn ends up as the last RETURN in list order.
        for (AbstractInsnNode insn = target.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn.getOpcode() == Opcodes.RETURN) {
                finalReturn = insn;
            }
        }

        if (finalReturn == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find final RETURN in EntityPlayerMP.onDeath");
        }

        InsnList hook = new InsnList();
        hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
        hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/OozingDeathHooks",
                "onLivingDeath", "(Lnet/minecraft/entity/EntityLivingBase;)V"));
        target.instructions.insertBefore(finalReturn, hook);

        System.out.println("[Slime Block Backport] Patched Oozing player death behavior");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Draws the Oozing icon in the inventory effect list. The patch finds the first hasStatusIcon
     * call in displayDebuffEffects, the potion local read just before it, and the conditional jump
     * just after it. Code inserted ahead of that local read draws the custom icon for the oozing
     * potion and then takes the same branch target as the original jump.
     */
    private byte[] patchOozingInventoryIcon(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);

        MethodNode targetMethod = null;
        for (MethodNode method : classNode.methods) {
            if ("()V".equals(method.desc)
                    && ("displayDebuffEffects".equals(method.name) || "func_74221_h".equals(method.name))) {
                targetMethod = method;
                break;
            }
        }

        if (targetMethod == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find InventoryEffectRenderer.displayDebuffEffects");
        }

        MethodInsnNode hasStatusIconCall = null;
        for (AbstractInsnNode insn = targetMethod.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && ("hasStatusIcon".equals(call.name) || "func_76400_d".equals(call.name))
                        && "()Z".equals(call.desc)) {
                    hasStatusIconCall = call;
                    break;
                }
            }
        }

        if (hasStatusIconCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not find Potion.hasStatusIcon call");
        }

        VarInsnNode potionLoad = null;
        // Walking backward, the nearest ALOAD of any slot is taken to be the receiver of
        // hasStatusIcon, and its slot is reused as the potion variable.
        for (AbstractInsnNode insn = hasStatusIconCall.getPrevious(); insn != null; insn = insn.getPrevious()) {
            if (insn instanceof VarInsnNode && insn.getOpcode() == Opcodes.ALOAD) {
                potionLoad = (VarInsnNode) insn;
                break;
            }
        }

        if (potionLoad == null) {
            throw new RuntimeException("[Slime Block Backport] Could not determine Potion local variable");
        }

        int potionVar = potionLoad.var;
        AbstractInsnNode next = hasStatusIconCall.getNext();
        while (next != null && (next.getType() == AbstractInsnNode.LABEL
                || next.getType() == AbstractInsnNode.FRAME
                || next.getType() == AbstractInsnNode.LINE)) {
            next = next.getNext();
        }

        // The first real instruction after the call has to be a jump, because its target label is
        // where the oozing path rejoins the original code.
        if (!(next instanceof JumpInsnNode)) {
            throw new RuntimeException("[Slime Block Backport] Could not find hasStatusIcon conditional jump");
        }

        JumpInsnNode vanillaNoIconJump = (JumpInsnNode) next;

        LabelNode notOozing = new LabelNode();
        InsnList injected = new InsnList();
        injected.add(new VarInsnNode(Opcodes.ALOAD, potionVar));
        injected.add(new FieldInsnNode(Opcodes.GETSTATIC,
                "com/example/slimeblockbackport/SlimeBlockBackport",
                "oozing", "Lnet/minecraft/potion/Potion;"));
        // IF_ACMPNE compares references, so only the exact Potion instance held in
        // SlimeBlockBackport.oozing takes the custom path; any other potion jumps to notOozing and
        // runs the original code.
        injected.add(new JumpInsnNode(Opcodes.IF_ACMPNE, notOozing));
        // Offsets are added to the ints in slots 1 and 2. For example, slot 1 = 120 and slot 2 =
        // 30 give drawIcon(126, 37).
        injected.add(new VarInsnNode(Opcodes.ILOAD, 1));
        injected.add(new IntInsnNode(Opcodes.BIPUSH, 6));
        injected.add(new InsnNode(Opcodes.IADD));
        injected.add(new VarInsnNode(Opcodes.ILOAD, 2));
        injected.add(new IntInsnNode(Opcodes.BIPUSH, 7));
        injected.add(new InsnNode(Opcodes.IADD));
        injected.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
                "com/example/slimeblockbackport/client/OozingIconHooks",
                "drawIcon", "(II)V"));
        // Jumps to the same label the original conditional jump targets, so whatever that jump
        // skips when taken is skipped for the oozing potion as well.
        injected.add(new JumpInsnNode(Opcodes.GOTO, vanillaNoIconJump.label));
        injected.add(notOozing);

        // Inserted before the potion load, so the receiver for hasStatusIcon has not been pushed
        // yet when the check runs.
        targetMethod.instructions.insertBefore(potionLoad, injected);

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        System.out.println("[Slime Block Backport] Patched Oozing inventory effect icon");
        return writer.toByteArray();
    }

    /**
     * Rewrites a per-block render-pass test in the first ()V method that calls an int getter named
     * getRenderBlockPass, func_71856_s_ or n. The strict equality test is replaced by a
     * greater-than check that flags a later pass, followed by a canRenderInPass check that decides
     * whether the block is drawn now. The class is returned unchanged when no such method exists
     * or when canRenderInPass is already called.
     */
    private byte[] patchOptiFineForgeRenderPassSupport(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        MethodNode targetMethod = null;
        MethodInsnNode getRenderPassCall = null;
        for (MethodNode method : classNode.methods) {
            if (!"()V".equals(method.desc)) {
                continue;
            }
            for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (!(insn instanceof MethodInsnNode)) {
                    continue;
                }
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "()I".equals(call.desc)
                        && ("getRenderBlockPass".equals(call.name) || "func_71856_s_".equals(call.name)
                        || "n".equals(call.name))) {
                    targetMethod = method;
                    getRenderPassCall = call;
                    break;
                }
            }
            if (targetMethod != null) {
                break;
            }
        }

        if (targetMethod == null || getRenderPassCall == null) {
            return basicClass;
        }

        // Any existing canRenderInPass(I)Z call in the method is taken to mean the method already
        // handles passes, so it is not rewritten.
        for (AbstractInsnNode insn = targetMethod.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "canRenderInPass".equals(call.name)
                        && "(I)Z".equals(call.desc)) {
                    return basicClass;
                }
            }
        }

        // Expected layout: ISTORE bp; ILOAD bp; ILOAD cur; IF_ICMPEQ L; ICONST_1; ISTORE later;
        // GOTO cont; L: ILOAD bp; ILOAD cur; IF_ICMPNE cont. Any deviation aborts the patch.
        AbstractInsnNode storeBlockPass = nextSignificant(getRenderPassCall);
        if (!(storeBlockPass instanceof VarInsnNode) || storeBlockPass.getOpcode() != Opcodes.ISTORE) {
            throw new RuntimeException("[Slime Block Backport] Could not locate OptiFine block-pass local");
        }
        int blockPassVar = ((VarInsnNode) storeBlockPass).var;

        AbstractInsnNode firstLoadBlockPass = nextSignificant(storeBlockPass);
        AbstractInsnNode firstLoadCurrentPass = nextSignificant(firstLoadBlockPass);
        AbstractInsnNode firstCompare = nextSignificant(firstLoadCurrentPass);
        AbstractInsnNode iconstOne = nextSignificant(firstCompare);
        AbstractInsnNode storeLaterPass = nextSignificant(iconstOne);
        AbstractInsnNode gotoContinue = nextSignificant(storeLaterPass);
        if (!(firstLoadBlockPass instanceof VarInsnNode) || firstLoadBlockPass.getOpcode() != Opcodes.ILOAD
                || ((VarInsnNode) firstLoadBlockPass).var != blockPassVar
                || !(firstLoadCurrentPass instanceof VarInsnNode)
                || firstLoadCurrentPass.getOpcode() != Opcodes.ILOAD
                || !(firstCompare instanceof JumpInsnNode)
                || firstCompare.getOpcode() != Opcodes.IF_ICMPEQ
                || iconstOne == null || iconstOne.getOpcode() != Opcodes.ICONST_1
                || !(storeLaterPass instanceof VarInsnNode) || storeLaterPass.getOpcode() != Opcodes.ISTORE
                || !(gotoContinue instanceof JumpInsnNode) || gotoContinue.getOpcode() != Opcodes.GOTO) {
            throw new RuntimeException("[Slime Block Backport] Could not locate first OptiFine render-pass branch");
        }

        // The slot numbers and the continue label come from the matched code, so the replacement
        // uses the same locals and the same skip target as the original code.
        int currentPassVar = ((VarInsnNode) firstLoadCurrentPass).var;
        int laterPassVar = ((VarInsnNode) storeLaterPass).var;
        LabelNode continueBlock = ((JumpInsnNode) gotoContinue).label;

        // Skip labels, frames and line numbers at the start of the second branch.
        AbstractInsnNode secondLoadBlockPass = ((JumpInsnNode) firstCompare).label;
        while (secondLoadBlockPass != null && (secondLoadBlockPass.getType() == AbstractInsnNode.LABEL
                || secondLoadBlockPass.getType() == AbstractInsnNode.FRAME
                || secondLoadBlockPass.getType() == AbstractInsnNode.LINE)) {
            secondLoadBlockPass = secondLoadBlockPass.getNext();
        }

        AbstractInsnNode secondLoadCurrentPass = nextSignificant(secondLoadBlockPass);
        AbstractInsnNode secondCompare = nextSignificant(secondLoadCurrentPass);
        if (!(secondLoadBlockPass instanceof VarInsnNode) || secondLoadBlockPass.getOpcode() != Opcodes.ILOAD
                || ((VarInsnNode) secondLoadBlockPass).var != blockPassVar
                || !(secondLoadCurrentPass instanceof VarInsnNode)
                || secondLoadCurrentPass.getOpcode() != Opcodes.ILOAD
                || ((VarInsnNode) secondLoadCurrentPass).var != currentPassVar
                || !(secondCompare instanceof JumpInsnNode)
                || secondCompare.getOpcode() != Opcodes.IF_ICMPNE
                || ((JumpInsnNode) secondCompare).label != continueBlock) {
            throw new RuntimeException("[Slime Block Backport] Could not locate second OptiFine render-pass branch");
        }

        // The ALOAD just before the pass getter is its receiver; that slot is loaded again to call
        // canRenderInPass on the same block.
        AbstractInsnNode blockLoad = previousSignificant(getRenderPassCall);
        if (!(blockLoad instanceof VarInsnNode) || blockLoad.getOpcode() != Opcodes.ALOAD) {
            throw new RuntimeException("[Slime Block Backport] Could not determine OptiFine block local");
        }
        int blockVar = ((VarInsnNode) blockLoad).var;

        LabelNode checkCanRender = new LabelNode();
        InsnList replacement = new InsnList();
        // Flag a later pass when the block's pass is above the current one, then skip blocks
        // that cannot render in the current pass.
        replacement.add(new VarInsnNode(Opcodes.ILOAD, blockPassVar));
        replacement.add(new VarInsnNode(Opcodes.ILOAD, currentPassVar));
        // For example, with block pass 1 and current pass 0, 1 > 0 sets the later-pass flag, and
        // canRenderInPass(0) then decides whether the block is drawn now. With pass 0 during pass
        // 1, no flag is set; the original code would have flagged it and skipped it.
        replacement.add(new JumpInsnNode(Opcodes.IF_ICMPLE, checkCanRender));
        replacement.add(new InsnNode(Opcodes.ICONST_1));
        replacement.add(new VarInsnNode(Opcodes.ISTORE, laterPassVar));
        replacement.add(checkCanRender);
        replacement.add(new VarInsnNode(Opcodes.ALOAD, blockVar));
        replacement.add(new VarInsnNode(Opcodes.ILOAD, currentPassVar));
        replacement.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL,
                getRenderPassCall.owner, "canRenderInPass", "(I)Z"));
        replacement.add(new JumpInsnNode(Opcodes.IFEQ, continueBlock));

        // The new test goes in front of the first branch; the loop below then deletes every node
        // from the first ILOAD through secondCompare, including label L, which only the removed
        // jumps targeted.
        targetMethod.instructions.insertBefore(firstLoadBlockPass, replacement);

        // stopAfter is the node after secondCompare, so the removal includes secondCompare itself.
        AbstractInsnNode stopAfter = secondCompare.getNext();
        for (AbstractInsnNode remove = firstLoadBlockPass; remove != stopAfter; ) {
            AbstractInsnNode next = remove.getNext();
            targetMethod.instructions.remove(remove);
            remove = next;
        }

        System.out.println("[Slime Block Backport] Restored Forge multipass block rendering in OptiFine");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Counterpart of previousSignificant: skips label, frame and line-number nodes forward, and
     * returns null at the end of the list.
     */
    private static AbstractInsnNode nextSignificant(AbstractInsnNode insn) {
        AbstractInsnNode next = insn.getNext();
        while (next != null && (next.getType() == AbstractInsnNode.LABEL
                || next.getType() == AbstractInsnNode.FRAME
                || next.getType() == AbstractInsnNode.LINE)) {
            next = next.getNext();
        }
        return next;
    }

    /**
     * Moves a particle render call later in a frame-render method, but only in a class where some
     * LDC string contains the marker checked below. The ordinary particle call is cut out of the
     * "particles" section and re-added just before the "destroyProgress" section. Any earlier
     * structural mismatch returns the class unchanged, while a mismatch at the call itself throws.
     */
    private byte[] patchOptiFineParticleRenderOrder(byte[] basicClass) {
        ClassReader reader = new ClassReader(basicClass);
        ClassNode classNode = new ClassNode();
        reader.accept(classNode, 0);

        boolean isOptiFine = false;
        findOptiFine:
        for (MethodNode method : classNode.methods) {
            for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (insn instanceof LdcInsnNode) {
                    Object value = ((LdcInsnNode) insn).cst;
                    if (value instanceof String && ((String) value).contains("OptiFine")) {
                        isOptiFine = true;
                        break findOptiFine;
                    }
                }
            }
        }

        if (!isOptiFine) {
            return basicClass;
        }

        MethodNode target = null;
        LdcInsnNode particlesSection = null;
        LdcInsnNode destroyProgressSection = null;
        for (MethodNode method : classNode.methods) {
            if (!"(FJ)V".equals(method.desc)) {
                continue;
            }
            LdcInsnNode particles = null;
            LdcInsnNode destroyProgress = null;
            // The scan does not break, so particles and destroyProgress hold the last LDC node
            // with each string in the method.
            for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (insn instanceof LdcInsnNode) {
                    Object value = ((LdcInsnNode) insn).cst;
                    if ("particles".equals(value)) {
                        particles = (LdcInsnNode) insn;
                    } else if ("destroyProgress".equals(value)) {
                        destroyProgress = (LdcInsnNode) insn;
                    }
                }
            }
            if (particles != null && destroyProgress != null) {
                target = method;
                particlesSection = particles;
                destroyProgressSection = destroyProgress;
                break;
            }
        }

        if (target == null || particlesSection == null || destroyProgressSection == null) {
            return basicClass;
        }

        MethodInsnNode renderParticlesCall = null;
        // Only the first INVOKEVIRTUAL with an (Entity, float) void descriptor between the two
        // markers is treated as the particle call.
        for (AbstractInsnNode insn = particlesSection.getNext();
             insn != null && insn != destroyProgressSection;
             insn = insn.getNext()) {
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                if (call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && "(Lnet/minecraft/entity/Entity;F)V".equals(call.desc)) {
                    renderParticlesCall = call;
                    break;
                }
            }
        }

        if (renderParticlesCall == null) {
            throw new RuntimeException("[Slime Block Backport] Could not locate OptiFine ordinary particle render call");
        }

        // The three loads before the call must be its receiver, entity and partial-ticks
        // arguments; their slots are recorded so the call can be rebuilt elsewhere.
        AbstractInsnNode partialTicksLoad = previousSignificant(renderParticlesCall);
        AbstractInsnNode entityLoad = previousSignificant(partialTicksLoad);
        AbstractInsnNode effectRendererLoad = previousSignificant(entityLoad);
        if (!(partialTicksLoad instanceof VarInsnNode) || partialTicksLoad.getOpcode() != Opcodes.FLOAD
                || !(entityLoad instanceof VarInsnNode) || entityLoad.getOpcode() != Opcodes.ALOAD
                || !(effectRendererLoad instanceof VarInsnNode) || effectRendererLoad.getOpcode() != Opcodes.ALOAD) {
            throw new RuntimeException("[Slime Block Backport] Unexpected OptiFine particle render call structure");
        }

        int partialTicksVar = ((VarInsnNode) partialTicksLoad).var;
        int entityVar = ((VarInsnNode) entityLoad).var;
        int effectRendererVar = ((VarInsnNode) effectRendererLoad).var;

        // Removing the three loads together with the call keeps the stack balanced, since those
        // loads pushed exactly what the call consumes.
        target.instructions.remove(effectRendererLoad);
        target.instructions.remove(entityLoad);
        target.instructions.remove(partialTicksLoad);
        target.instructions.remove(renderParticlesCall);

        InsnList delayedParticles = new InsnList();
        delayedParticles.add(new VarInsnNode(Opcodes.ALOAD, effectRendererVar));
        delayedParticles.add(new VarInsnNode(Opcodes.ALOAD, entityVar));
        delayedParticles.add(new VarInsnNode(Opcodes.FLOAD, partialTicksVar));
        delayedParticles.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL,
                renderParticlesCall.owner, renderParticlesCall.name, renderParticlesCall.desc));
        // Placed before the LDC that starts the destroyProgress section. The call is void and
        // takes only what it loads, so it leaves the stack as it found it there.
        target.instructions.insertBefore(destroyProgressSection, delayedParticles);

        System.out.println("[Slime Block Backport] Moved OptiFine particles after translucent terrain");

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }
}
