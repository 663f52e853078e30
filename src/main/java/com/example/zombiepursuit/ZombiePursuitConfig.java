/*
 * Builds a Forge config spec in a static initializer: a master switch under general, feature
 * toggles under abilities, three speeds under movement, and music settings under hordeMusic. Each
 * push and its matching pop put the values between them in a named section. SPEC is built last,
 * after every value is defined. Code reads the public value handles at run time; for example,
 * ZombieParkour checks ENABLE_PARKOUR on each mob tick before it starts a new jump.
 */
package com.example.zombiepursuit;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ZombiePursuitConfig {
    /**
     * Holds every value defined below, since build runs only after all of them.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOD;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CHASING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CLIMBING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LEDGE_GRAB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GLASS_BREAKING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BURNING_PANIC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MELEE_ATTACKS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MEGA_ALERT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PARKOUR;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AGGRESSIVE_PATHFINDING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DOOR_BREAKING;

    public static final ForgeConfigSpec.BooleanValue ENABLE_HORDE_MUSIC;
    public static final ForgeConfigSpec.DoubleValue QUIET_MUSIC_VOLUME;
    public static final ForgeConfigSpec.DoubleValue LOUD_MUSIC_VOLUME;

    /**
     * Each speed must lie between 0.05 and 1.0; the defaults 0.23, 0.38 and 0.20 make the chase
     * speed about 1.65 times the calm speed.
     */
    public static final ForgeConfigSpec.DoubleValue CALM_SPEED;
    public static final ForgeConfigSpec.DoubleValue CHASE_SPEED;
    public static final ForgeConfigSpec.DoubleValue BURNING_SPEED;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every push has a pop before the next push, so the four sections stay siblings rather
        // than nesting.
        builder.push("general");
        ENABLE_MOD = builder.comment("Master switch: enable all Zombies Are Runners behavior.")
                .define("enableMod", true);
        builder.pop();

        builder.push("abilities");
        ENABLE_CHASING = builder.comment("Enable zombie chasing behavior.")
                .define("enableChasing", true);
        ENABLE_CLIMBING = builder.comment("Enable climbing fences, walls and iron bars.")
                .define("enableClimbing", true);
        ENABLE_LEDGE_GRAB = builder.comment("Enable jumping to and grabbing higher ledges.")
                .define("enableLedgeGrab", true);
        ENABLE_GLASS_BREAKING = builder.comment("Enable zombies breaking glass while chasing.")
                .define("enableGlassBreaking", true);
        ENABLE_BURNING_PANIC = builder.comment("Enable zombies panicking and running randomly while burning.")
                .define("enableBurningPanic", true);
        ENABLE_MELEE_ATTACKS = builder.comment("Enable the custom zombie melee attack timing.")
                .define("enableMeleeAttacks", true);
        ENABLE_MEGA_ALERT = builder.comment("Enable the mega mob incoming alert when many zombies target the player.")
                .define("enableMegaAlert", true);
        ENABLE_PARKOUR = builder.comment("Enable zombies jumping gaps and vaulting low obstacles while chasing.")
                .define("enableParkour", true);
        ENABLE_AGGRESSIVE_PATHFINDING = builder.comment("Enable zombies actively steering around/over obstacles while chasing.")
                .define("enableAggressivePathfinding", true);
        ENABLE_DOOR_BREAKING = builder.comment("Enable zombies breaking down doors while chasing, on any difficulty (not just Hard).")
                .define("enableDoorBreaking", true);
        builder.pop();

        builder.push("movement");
        CALM_SPEED = builder.comment("Zombie movement speed while calm.")
                .defineInRange("calmSpeed", 0.23D, 0.05D, 1.0D);
        CHASE_SPEED = builder.comment("Zombie movement speed while chasing.")
                .defineInRange("chaseSpeed", 0.38D, 0.05D, 1.0D);
        BURNING_SPEED = builder.comment("Zombie movement speed while burning.")
                .defineInRange("burningSpeed", 0.20D, 0.05D, 1.0D);
        builder.pop();

        builder.push("hordeMusic");
        ENABLE_HORDE_MUSIC = builder.comment("Enable horde music.")
                .define("enableHordeMusic", true);
        // Both volumes are limited to 0.0 through 1.0, with the quiet default lower than the loud
        // one.
        QUIET_MUSIC_VOLUME = builder.comment("Volume of quiet horde music.")
                .defineInRange("quietMusicVolume", 0.40D, 0.0D, 1.0D);
        LOUD_MUSIC_VOLUME = builder.comment("Volume of loud horde music.")
                .defineInRange("loudMusicVolume", 0.75D, 0.0D, 1.0D);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Only the static fields are used, so no instance is ever created.
     */
    private ZombiePursuitConfig() {
    }
}
