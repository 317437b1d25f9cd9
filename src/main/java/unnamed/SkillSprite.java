/*
 * Drives one battle unit through table-scripted skill animations and draws it each tick. The
 * constructor fills actionSteps, which holds one row of animation step ids per action, and calls
 * loadPoseTable. loadPoseTable picks per-direction effect offsets and resolve frames for each
 * skill. setAction or chooseActionFor selects a row. drawBody then calls drawSkillFrame every
 * tick, which moves along the row whenever the animator finishes and calls
 * battle.setResolving(true) once per action when the animator shows the step's resolve frame. It
 * also places each effect at a target's position plus the step's offset. pose, frame and castState
 * are the state these methods share and must keep in step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields such as battle, animator, positions, facingLeft, side, camp, state, busy, acting and
 * actionSteps are not declared here, so they come from BattleUnit or its supertypes. This class
 * adds the action rows, the per-direction tables and the per-step drawing rules.
 */
public class SkillSprite extends BattleUnit {
    static String defaultName = null;
    Image sheet;
    /**
     * Loaded once in the constructor from a fixed resource path. drawSelection draws it under the
     * unit only when overlayMode is 1.
     */
    Image shadowImage;
    /**
     * Index of the current action, a row of actionSteps from 0 to 25. setAction writes it,
     * chooseActionFor reads it to spot action 2, and drawBody passes it to drawSkillFrame.
     */
    byte pose = 0;
    /**
     * Position inside actionSteps[pose]. setAction resets it to 0 and drawSkillFrame advances it
     * each time the animator reports finished. Every actionSteps[action][frame] lookup needs it
     * below the row length, for example below 2 for action 3, whose row is {3, 4}.
     */
    byte frame = 0;
    /**
     * Starts at 0 and becomes 1 once the current action's resolve point has fired, so
     * battle.setResolving(true) is called once per action even though the animator can stay on the
     * resolve frame for several ticks. It is cleared to 0 when an action ends. The capture path of
     * step 8 leaves it at 0 so that action 25 can resolve again.
     */
    byte castState = 0;

    /**
     * These layout numbers get fixed values in the constructor and do not depend on direction or
     * facingLeft.
     */
    int hitWidth, hitHeight;
    int anchorX, anchorY;
    int shadowX, shadowY;
    int selectX, selectY;
    int altAnchorX, altAnchorY;
    int altSelectX, altSelectY;
    /**
     * Byte copy of the constructor's direction. loadPoseTable chose the tables from it, and
     * drawSkillFrame groups it into bands of four that pair d with d + 20 (0-3 with 20-23, up to
     * 16-19 with 36-39) to decide draw order.
     */
    byte direction;
    /**
     * Filled by loadPoseTable and read by step id in drawSkillFrame. Step 4 reads strikeTable and
     * step 6 reads strikeAltTable. Step 8 uses spellTable's offset and resolve frame, and step 41
     * reuses spellTable's offset only.
     */
    int[][] strikeTable, strikeAltTable, spellTable;
    /**
     * The other step ids map as 10 lunge, 12 smash, 14 sweep, 16 charge, 18 leap, 20 guard, 22
     * rage, 24 burst, 26 pulse, 28 finish, 30 ultimate, 32 ultimateAlt and 40 summon. Steps 34
     * heal, 35 aura, 36 auraAlt and 37 shield use only row 2, the resolve frame, and place effects
     * by fixed rules instead of the table offset.
     */
    int[][] lungeTable, smashTable, sweepTable, chargeTable, leapTable, guardTable, rageTable, burstTable, pulseTable, finishTable, summonTable, healTable, ultimateTable, ultimateAltTable, auraTable, auraAltTable, shieldTable;
    /**
     * Rebuilt with count rows on every drawSkillFrame call. Row i holds where target i's effect is
     * drawn, and the whole array is handed to the animator in one drawFrame call.
     */
    int[][] drawPositions;
    boolean done;

    /**
     * BattleUnit's constructor runs first, so facingLeft is already set when loadPoseTable reads
     * it. Stats and layout numbers are constants here, not parameters. direction is both stored as
     * a byte and passed to loadPoseTable as the int, which gives the same value for the case
     * labels 0 to 36.
     */
    public SkillSprite(BattleScreen battle, SpriteSheet spriteSheet, String name, int side, Image image, int direction, boolean facingLeft) {
        super(battle, spriteSheet, name, facingLeft);
        this.done = false;
        // Animation frame ids played in order for each action
        this.actionSteps = new int[][]{{0}, {1}, {2}, {3, 4}, {5, 6}, {7, 8}, {9, 10}, {11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 20}, {21, 22}, {23, 24}, {25, 26}, {27, 28}, {29, 30}, {31, 32}, {33}, {34}, {35}, {36}, {37}, {38}, {39, 40}, {41}};
        // Each name is bound to the index of its row in actionSteps. The calls cover the 26 rows,
        // 0 to 25, in order: for example index 3 plays steps 3 then 4, and index 24 plays steps 39
        // then 40.
        this.putActionIndex("attention", 0);
        this.putActionIndex("copit", 1);
        this.putActionIndex("usething", 2);
        this.putActionIndex("generalattack", 3);
        this.putActionIndex("generalattack1", 4);
        this.putActionIndex("catch", 5);
        this.putActionIndex("usething1", 6);
        this.putActionIndex("usething2", 7);
        this.putActionIndex("usething3", 8);
        this.putActionIndex("usething4", 9);
        this.putActionIndex("usething5", 10);
        this.putActionIndex("usething6", 11);
        this.putActionIndex("usething7", 12);
        this.putActionIndex("usething8", 13);
        this.putActionIndex("usething9", 14);
        this.putActionIndex("usething10", 15);
        this.putActionIndex("usething11", 16);
        this.putActionIndex("usething12", 17);
        this.putActionIndex("dodge", 18);
        this.putActionIndex("run", 19);
        this.putActionIndex("jiahp", 20);
        this.putActionIndex("jiamp", 21);
        this.putActionIndex("jiahpmp", 22);
        this.putActionIndex("jiechufumianxiaoguo", 23);
        this.putActionIndex("zhaohuan", 24);
        this.putActionIndex("zhaohuaneffect", 25);
        // hpTarget and mpTarget start equal to maxHp and maxMp, 1200 and 4000. busy and acting
        // start false, the same values drawSkillFrame writes whenever an action ends.
        this.hpTarget = 1200;
        this.mpTarget = 4000;
        this.cooldown = 3000L;
        this.busy = false;
        this.acting = false;
        this.maxHp = 1200;
        this.maxMp = 4000;
        // side is compared with playerData's "id" value in drawBody and drawSelection to recognise
        // the player's own unit. Its sign also chooses the shadow offset in drawSelection.
        this.side = side;
        // Anchor, shadow and select points and their alternates are fixed pixel constants,
        // identical for every direction and facing.
        this.anchorX = 62;
        this.anchorY = 11;
        this.hitWidth = 129;
        this.hitHeight = 5;
        this.shadowX = 64;
        this.shadowY = 7;
        this.selectX = 115;
        this.selectY = 281;
        this.altAnchorX = 64;
        this.altAnchorY = 7;
        this.altSelectX = 115;
        this.altSelectY = 305;
        this.sheet = image;
        this.direction = ((byte) direction);
        // This call must come after facingLeft is set and the direction is known, since the tables
        // it picks depend on both. A direction other than 0, 4, 8, ..., 36 matches no case, so the
        // table fields keep their default null.
        this.loadPoseTable(direction);
        this.shadowImage = GameUtil.loadImage("/res/Sprite/di.png");
    }

    /**
     * Every table built in loadPoseTable passes through this method, and the same array comes back
     * unchanged. Because the method is public and overridable, a subclass can rewrite every offset
     * and resolve frame in one place.
     */
    public int[][] adjustTable(int[][] table) {
        return table;
    }

    // Each table: base offset, effect offset added to the target positions, frame on which the action resolves
    public void loadPoseTable(int direction) {
        // Each case label is the low end of a direction band that drawSkillFrame uses. Each case
        // sets its facingLeft tables first and breaks, and otherwise falls to the default-facing
        // set below. Within each table, row 1 is the effect offset and row 2 holds the frame id
        // the animator must show for the action to resolve.
        switch(direction) {
            // Direction band 0. In the facingLeft branch, strike through finish use base x -55
            // with mostly negative effect x. Ultimate, ultimateAlt, summon, heal, aura, auraAlt
            // and shield keep base (55, 0) in both facings.
            case 0: {
                if(this.facingLeft) {
                    // Worked example for action 3, whose second step id 4 reads this table. Once
                    // the animator's frame id equals 24, the battle is told to resolve. A target
                    // at (150, 40) then gets its effect drawn at (150 - 55, 40 + 58) = (95, 98).
                    this.strikeTable = this.adjustTable(new int[][]{{- 55, 0}, {- 55, 58}, {24}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{- 55, 0}, {- 55, 58}, {28}});
                    this.spellTable = this.adjustTable(new int[][]{{- 55, 0}, {- 65, 58}, {81}});
                    this.lungeTable = this.adjustTable(new int[][]{{- 55, 0}, {- 60, 52}, {48}});
                    this.smashTable = this.adjustTable(new int[][]{{- 55, 0}, {- 27, 52}, {24}});
                    this.sweepTable = this.adjustTable(new int[][]{{- 55, 0}, {- 80, 52}, {41}});
                    this.chargeTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {60}});
                    this.leapTable = this.adjustTable(new int[][]{{- 55, 0}, {- 20, 52}, {54}});
                    this.guardTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {43}});
                    this.rageTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {136}});
                    this.burstTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {142}});
                    this.pulseTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {148}});
                    this.finishTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {154}});
                    this.ultimateTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {154}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {154}});
                    this.summonTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {17}});
                    this.healTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {90}});
                    this.auraTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {101}});
                    this.auraAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {112}});
                    this.shieldTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {123}});
                    break;
                }

                // The default facing for direction 0 flips the sign of x but is not an exact
                // mirror of the branch above. Strike uses +55 against -55, but lunge, smash and
                // sweep use 70, 58 and 95 against -60, -27 and -80.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {55, 58}, {24}});
                this.strikeAltTable = this.adjustTable(new int[][]{{55, 0}, {55, 58}, {28}});
                this.spellTable = this.adjustTable(new int[][]{{55, 0}, {65, 58}, {81}});
                this.lungeTable = this.adjustTable(new int[][]{{55, 0}, {70, 52}, {48}});
                this.smashTable = this.adjustTable(new int[][]{{55, 0}, {58, 52}, {24}});
                this.sweepTable = this.adjustTable(new int[][]{{55, 0}, {95, 52}, {41}});
                this.chargeTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {60}});
                this.leapTable = this.adjustTable(new int[][]{{55, 0}, {25, 52}, {54}});
                this.guardTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {43}});
                this.rageTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {136}});
                this.burstTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {142}});
                this.pulseTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {148}});
                this.finishTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {154}});
                this.ultimateTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {154}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {154}});
                this.summonTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {17}});
                this.healTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {90}});
                this.auraTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {101}});
                this.auraAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {112}});
                this.shieldTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {123}});
                break;
            }

            // Direction band 4 uses base (0, 0) when facing left and much earlier resolve frames
            // than band 0. For example, strike resolves on frame 12 here against 24 there.
            case 4: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 60}, {12}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {- 30, 60}, {18}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 65}, {74}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 65}, {30}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 65}, {43}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 65}, {33}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 65}, {49}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {- 40, 65}, {41}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {56}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {131}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {139}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {147}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {155}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {- 10, 65}, {155}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {- 10, 65}, {155}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {23}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {83}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {- 10, 65}, {94}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {- 10, 65}, {105}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {- 10, 65}, {116}});
                    break;
                }

                // In the default facing, only strikeTable keeps base (55, 0). The other tables
                // start at (0, 0), and the attack tables use positive effect x, such as charge at
                // (68, 60).
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {58, 60}, {12}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {55, 60}, {18}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {58, 73}, {74}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {50, 70}, {30}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {45, 70}, {43}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {40, 85}, {33}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {68, 60}, {49}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {60, 70}, {41}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {56}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {131}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {139}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {147}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {155}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {155}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {155}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {23}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {83}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {94}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {105}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {116}});
                break;
            }

            // Direction band 8: strike and strikeAlt share effect (0, 75) and resolve frame 88 in
            // both facings. Here they differ only in which step id reaches them, 4 or 6.
            case 8: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {88}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {88}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {- 60, 65}, {81}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {52}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {26}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {15}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {- 85, 55}, {44}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {39}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {32}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {70}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {144}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {150}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {156}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {138}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {93}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {104}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {115}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {126}});
                    break;
                }

                // The default facing for direction 8 uses spell effect (60, 67) where the
                // facingLeft branch uses (-60, 65). Lunge, smash, sweep and charge flip the sign
                // of x. Leap through shield are identical between the two facings.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {0, 75}, {88}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {88}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {60, 67}, {81}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {52}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {26}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {15}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {85, 55}, {44}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {39}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {32}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {70}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {144}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {150}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {156}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {138}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {93}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {104}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {115}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {126}});
                break;
            }

            // Direction band 12: strike, strikeAlt and lunge all resolve on frame 56 with effect
            // (5, 75) in both facings. Smash and sweep resolve on 16 and 39 with effect (0, 60).
            case 12: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {10, 65}, {67}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {16}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {39}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {46}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {145}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {132}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {157}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {169}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {169}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {169}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {121}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {76}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {87}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {98}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 65}, {109}});
                    break;
                }

                // Besides strikeTable's base (55, 0), the default facing for direction 12 differs
                // from the facingLeft branch in spell x, 65 against 10. It also places rage,
                // burst, ultimate, ultimateAlt, aura, auraAlt and shield at y 75 instead of 65,
                // and summon at y 60.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {5, 75}, {56}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {65, 75}, {67}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {16}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {39}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {46}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {145}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {132}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {157}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {169}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {169}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {169}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {121}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {76}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {87}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {98}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {109}});
                break;
            }

            // Direction band 16: lunge, smash and sweep place the effect 95 pixels below the
            // target position, the largest y offset in these tables.
            case 16: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {- 40, 63}, {23}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {- 40, 63}, {19}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {10, 75}, {92}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {60}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {72}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {66}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {187}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {- 50, 75}, {56}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {38}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {45}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {153}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {165}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {177}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {190}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {190}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {13}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {101}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {112}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {123}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {134}});
                    break;
                }

                // In the default facing for direction 16, strike and strikeAlt use effect (40, 57)
                // against (-40, 63) when facing left. Spell and leap also switch to positive x, at
                // 70 and 50.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {40, 57}, {23}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {40, 57}, {19}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {70, 65}, {92}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {60}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {72}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {66}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {187}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {50, 65}, {56}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {38}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {45}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {153}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {165}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {177}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {190}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {190}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {13}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {101}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {112}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {123}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {134}});
                break;
            }

            // Direction band 20 is drawn by the same rules as band 0 in drawSkillFrame, and its
            // offsets are close to case 0's. Several resolve frames differ, for example strike on
            // 21 instead of 24 and smash on 63 instead of 24.
            case 20: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{- 55, 0}, {- 60, 58}, {21}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{- 55, 0}, {- 60, 58}, {28}});
                    this.spellTable = this.adjustTable(new int[][]{{- 55, 0}, {- 55, 58}, {79}});
                    this.lungeTable = this.adjustTable(new int[][]{{- 55, 0}, {- 55, 52}, {48}});
                    this.smashTable = this.adjustTable(new int[][]{{- 55, 0}, {- 27, 52}, {63}});
                    this.sweepTable = this.adjustTable(new int[][]{{- 55, 0}, {- 80, 52}, {41}});
                    this.chargeTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {60}});
                    this.leapTable = this.adjustTable(new int[][]{{- 55, 0}, {- 20, 52}, {54}});
                    this.guardTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {43}});
                    this.rageTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {134}});
                    this.burstTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {140}});
                    this.pulseTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {146}});
                    this.finishTable = this.adjustTable(new int[][]{{- 55, 0}, {0, 52}, {152}});
                    this.summonTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {17}});
                    this.healTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {88}});
                    this.ultimateTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {152}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {152}});
                    this.auraTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {99}});
                    this.auraAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {110}});
                    this.shieldTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {121}});
                    break;
                }

                // The default facing for direction 20 repeats case 0's default offsets. Most
                // resolve frames shift, for example rage 134 against 136 and heal 88 against 90.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {55, 58}, {21}});
                this.strikeAltTable = this.adjustTable(new int[][]{{55, 0}, {55, 58}, {28}});
                this.spellTable = this.adjustTable(new int[][]{{55, 0}, {65, 58}, {79}});
                this.lungeTable = this.adjustTable(new int[][]{{55, 0}, {70, 52}, {48}});
                this.smashTable = this.adjustTable(new int[][]{{55, 0}, {58, 52}, {63}});
                this.sweepTable = this.adjustTable(new int[][]{{55, 0}, {95, 52}, {41}});
                this.chargeTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {60}});
                this.leapTable = this.adjustTable(new int[][]{{55, 0}, {25, 52}, {54}});
                this.guardTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {43}});
                this.rageTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {134}});
                this.burstTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {140}});
                this.pulseTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {146}});
                this.finishTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {152}});
                this.summonTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {17}});
                this.healTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {88}});
                this.ultimateTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {152}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {152}});
                this.auraTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {99}});
                this.auraAltTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {110}});
                this.shieldTable = this.adjustTable(new int[][]{{55, 0}, {0, 52}, {121}});
                break;
            }

            // Direction band 24 is paired with band 4 in drawSkillFrame. Most of its resolve
            // frames sit a little below case 4's, for example strike 9 against 12 and lunge 27
            // against 30.
            case 24: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 60}, {9}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {- 30, 60}, {15}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 70}, {73}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 70}, {27}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 70}, {40}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 70}, {30}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {- 25, 60}, {46}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {- 40, 70}, {38}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {53}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {130}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {138}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {146}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {154}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {20}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {82}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {154}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {154}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {93}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {104}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {115}});
                    break;
                }

                // Here charge uses effect (48, 60) where case 4's default uses (68, 60). Summon,
                // heal, ultimate, ultimateAlt, aura, auraAlt and shield are placed at y 60, while
                // the facingLeft branch uses 70.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {58, 60}, {9}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {55, 60}, {15}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {58, 73}, {73}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {50, 70}, {27}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {45, 70}, {40}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {40, 85}, {30}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {48, 60}, {46}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {60, 70}, {38}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {53}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {130}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {138}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {146}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {154}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {20}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {82}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {154}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {154}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {93}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {104}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {115}});
                break;
            }

            // Direction band 28: strike and strikeAlt both resolve on frame 75 with effect (0,
            // 75). auraAlt resolves on 127, 23 frames after aura's 104.
            case 28: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {75}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {75}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {- 55, 65}, {84}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {44}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {38}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {34}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {- 80, 55}, {49}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {60}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {20}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {72}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {144}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {150}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {156}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {116}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {93}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {104}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {127}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {138}});
                    break;
                }

                // Against the facingLeft branch, only strikeTable's base (55, 0), spell x (60
                // against -55) and the x sign of lunge, smash, sweep and charge change. The
                // resolve frames are the same.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {0, 75}, {75}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {75}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {60, 65}, {84}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {44}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {38}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {34}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {80, 55}, {49}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {60}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {20}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {72}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {144}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {150}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {156}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {116}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {93}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {104}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {127}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {138}});
                break;
            }

            // Direction band 32 is paired with band 12 in drawSkillFrame. In the facingLeft
            // branch, summon, heal, ultimate, ultimateAlt, aura, auraAlt and shield get effect
            // (50, 55), while the default branch below uses (0, 60).
            case 32: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {10, 75}, {67}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {16}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {39}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {46}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {27}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {158}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {146}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {170}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {182}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {121}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {76}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {182}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {182}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {87}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {98}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {50, 55}, {109}});
                    break;
                }

                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {5, 75}, {56}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {65, 75}, {67}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {5, 75}, {56}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {16}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {39}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {27}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {46}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 70}, {27}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {158}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {146}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {170}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {182}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {121}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {76}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {182}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {182}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {87}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {98}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {109}});
                break;
            }

            // Direction band 36 is paired with band 16. When facing left, negative effect x
            // appears only in strike and strikeAlt (-20) and guard (-30).
            case 36: {
                if(this.facingLeft) {
                    this.strikeTable = this.adjustTable(new int[][]{{0, 0}, {- 20, 63}, {20}});
                    this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {- 20, 63}, {19}});
                    this.spellTable = this.adjustTable(new int[][]{{0, 0}, {10, 75}, {89}});
                    this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {57}});
                    this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {69}});
                    this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {63}});
                    this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {187}});
                    this.leapTable = this.adjustTable(new int[][]{{0, 0}, {0, 75}, {53}});
                    this.guardTable = this.adjustTable(new int[][]{{0, 0}, {- 30, 55}, {35}});
                    this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {42}});
                    this.burstTable = this.adjustTable(new int[][]{{0, 0}, {5, 55}, {150}});
                    this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                    this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {174}});
                    this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {13}});
                    this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {98}});
                    this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {186}});
                    this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {186}});
                    this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {106}});
                    this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {120}});
                    this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {131}});
                    break;
                }

                // Compared with the facingLeft branch, the default facing for direction 36 gives
                // strikes effect (40, 54), spell (70, 65), leap (50, 65) and charge y 85 instead
                // of 75. aura resolves on 109 here against 106 there.
                this.strikeTable = this.adjustTable(new int[][]{{55, 0}, {40, 54}, {20}});
                this.strikeAltTable = this.adjustTable(new int[][]{{0, 0}, {40, 54}, {19}});
                this.spellTable = this.adjustTable(new int[][]{{0, 0}, {70, 65}, {89}});
                this.lungeTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {57}});
                this.smashTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {69}});
                this.sweepTable = this.adjustTable(new int[][]{{0, 0}, {0, 95}, {63}});
                this.chargeTable = this.adjustTable(new int[][]{{0, 0}, {0, 85}, {187}});
                this.leapTable = this.adjustTable(new int[][]{{0, 0}, {50, 65}, {53}});
                this.guardTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {35}});
                this.rageTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {42}});
                this.burstTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {150}});
                this.pulseTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {162}});
                this.finishTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {174}});
                this.summonTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {13}});
                this.healTable = this.adjustTable(new int[][]{{0, 0}, {0, 60}, {98}});
                this.ultimateTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {186}});
                this.ultimateAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {186}});
                this.auraTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {109}});
                this.auraAltTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {120}});
                this.shieldTable = this.adjustTable(new int[][]{{0, 0}, {0, 55}, {131}});
            }
        }
    }

    /**
     * Chooses between action 0 and action 1 from the target's fields. A target in the same camp
     * while this unit is in action 2 gives 0. A facingLeft target gives 1 only if its side is
     * positive. Otherwise, a target with positive side gives 1 only if its state is nonzero, and a
     * target with side 0 or less always gives 1. Example: facingLeft false, side 3, state 0 yields
     * action 0.
     */
    public void chooseActionFor(BattleUnit target) {
        if(target.camp == this.camp && this.pose == 2) {
            this.setAction(((byte) 0));
        } else if(target.facingLeft) {
            if(target.side > 0) {
                this.setAction(((byte) 1));
            }
            else {
                this.setAction(((byte) 0));
            }

        }
        else if(target.side > 0) {
            if(target.state != 0) {
                this.setAction(((byte) 1));
            }
            else {
                this.setAction(((byte) 0));
            }

        }
        else {
            this.setAction(((byte) 1));
        }

    }

    /**
     * Per-tick entry point. A unit that is both finished and ended only draws denominatorImage,
     * unless hidden, and clears busy, skipping the animation. Otherwise it draws the pose through
     * drawSkillFrame 10 pixels above y and the HP and MP bars 6 below y. Effects and the overlay
     * follow, the overlay shifted 20 pixels left when facingLeft and 20 right otherwise.
     */
    public void drawBody(Graphics g, int x, int y, int count) {
        if(this.finished && this.ended) {
            if(!this.hidden) {
                if(!this.facingLeft) {
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT, so (x - 20, y - 30) is the
                    // image's top-left corner. The facingLeft case draws the same image through
                    // GameUtil.drawImage with mode 1.
                    g.drawImage(this.battle.denominatorImage, x - 20, y - 30, 20);
                }
                else {
                    GameUtil.drawImage(g, this.battle.denominatorImage, x - 20, y - 30, 1);
                }
            }

            // busy is cleared here because drawSkillFrame, which clears it on other paths, is not
            // reached on this one.
            this.busy = false;
            return;
        }

        // Only the player's own unit, matched by comparing side with playerData's "id" value,
        // writes the shared static atbElapsed. globalTime is cast to int before dividing, so a
        // value of 12500 becomes 12.
        if(this.side == this.battle.context.playerData.getInt("id")) {
            BattleScreen.atbElapsed = ((int) this.globalTime) / 1000;
        }

        // pose is passed as the action, so the step advance inside drawSkillFrame applies to the
        // current action. A setAction made during that call only changes the row read on the next
        // tick.
        this.drawSkillFrame(g, this.pose, x, y - 10, count);
        if(!this.facingLeft) {
            // Both facings draw the bars at the same place with mode 0.
            this.drawHpMpBars(g, x, y + 6, ((byte) 0));
        }
        else {
            this.drawHpMpBars(g, x, y + 6, ((byte) 0));
        }

        this.drawEffects(g);
        if(this.facingLeft) {
            this.drawOverlay(g, x - 20, y - 30);
        }
        else {
            this.drawOverlay(g, x + 20, y - 30);
        }

    }

    public void onAttacked(BattleUnit attacker) {
    }

    /**
     * Resets to the first step of the new row and, when an animator exists, jumps it to that
     * step's frame id; for example, setAction(24) shows step 39. pose and frame are stored even
     * when animator is null, so a later draw starts from the right row. With an animator present,
     * an action outside 0 to 25 throws ArrayIndexOutOfBoundsException.
     */
    public void setAction(byte action) {
        this.pose = action;
        this.frame = 0;
        if(this.animator == null) {
            return;
        }

        this.animator.setFrame(this.actionSteps[this.pose][this.frame]);
    }

    /**
     * Draws the marker around the unit. It first resets the clip to the 240 by 320 rectangle at
     * the origin, and that clip stays in force for everything drawn after it. It then draws a
     * shadow whose offset depends on side, state and facing, and finally a four-piece halo for the
     * player's own unit.
     */
    private void drawSelection(Graphics g, int x, int y) {
        g.setClip(0, 0, 240, 320);
        // The shadow is drawn only in overlay mode 1. Units with side 0 or below always use offset
        // (-15, -10), as do positive-side units with nonzero state when facingLeft. Positive-side
        // units with state 0 sit closest, at y - 7.
        if(this.overlayMode == 1) {
            if(this.side > 0) {
                if(this.state == 0) {
                    if(this.facingLeft) {
                        g.drawImage(this.shadowImage, x - 12, y - 7, 20);
                    }
                    else {
                        g.drawImage(this.shadowImage, x - 9, y - 7, 20);
                    }
                }
                else if(this.facingLeft) {
                    g.drawImage(this.shadowImage, x - 15, y - 10, 20);
                }
                else {
                    g.drawImage(this.shadowImage, x - 10, y - 10, 20);
                }

            }
            else {
                g.drawImage(this.shadowImage, x - 15, y - 10, 20);
            }
        }

        // Four copies of haloImage, drawn with GameUtil modes 2, 0, 1 and 3, tile a two by two
        // block that meets at (x - 10 + w, y - 3). For a 10 by 8 image at x 100, y 50, the pieces
        // sit at (90, 39), (90, 47), (100, 47) and (100, 39).
        if(this.side == this.battle.context.playerData.getInt("id")) {
            GameUtil.drawImage(g, this.battle.haloImage, x - 10, y - 3 - this.battle.haloImage.getHeight(), 2);
            GameUtil.drawImage(g, this.battle.haloImage, x - 10, y - 3, 0);
            GameUtil.drawImage(g, this.battle.haloImage, x - 10 + this.battle.haloImage.getWidth(), y - 3, 1);
            GameUtil.drawImage(g, this.battle.haloImage, x - 10 + this.battle.haloImage.getWidth(), y - 3 - this.battle.haloImage.getHeight(), 3);
        }

    }

    /**
     * Works in two phases. The loop runs once per target index below count: it advances the action
     * when the animator finishes, fires the resolve event and fills drawPositions from positions
     * plus the step's offset. The second phase draws. Actions 0 to 2 draw only the unit frame at
     * (x, y). The other actions decide, by step id and direction band, whether to draw the
     * selection and the base frame before the effects at every drawPositions row. With a null
     * animator nothing is advanced or drawn.
     */
    public void drawSkillFrame(Graphics g, byte action, int x, int y, int count) {
        if(this.animator == null) {
            return;
        }

        // A fresh array each call, so rows from the previous tick never carry over. positions must
        // have at least count rows for any step that reads positions[index]. With count 0 the loop
        // is skipped, so nothing advances this tick.
        this.drawPositions = new int[count][2];
        int index;
        // The step logic sits inside the per-target loop. With count 3 the checks below can run
        // three times in one tick. castState limits the resolve event to one call per action,
        // while each pass that sees a finished animator advances frame again.
        for(index = 0; index < count; ++index) {
            switch(action) {
                // Idle action: when its single-step animation ends, busy, acting and castState are
                // cleared, but the action stays 0.
                case 0: {
                    if(this.animator.isFinished()) {
                        this.busy = false;
                        this.acting = false;
                        this.castState = 0;
                    }

                    break;
                }

                // Action 1 plays once and then falls back to action 0.
                case 1: {
                    if(this.animator.isFinished()) {
                        this.busy = false;
                        this.acting = false;
                        this.castState = 0;
                        this.setAction(((byte) 0));
                    }

                    break;
                }

                // Action 2 does not end by itself. For as long as its animation reports finished,
                // every pass logs and calls battle.setResolving(true) again, so leaving action 2
                // takes a setAction call from elsewhere.
                case 2: {
                    if(this.animator.isFinished()) {
                        DebugLog.log("进入防御状态");
                        this.battle.setResolving(true);
                    }

                    break;
                }

                // Actions 3 to 25 share one handler keyed on the step id
                // actionSteps[action][frame] rather than on the action. The step id chooses both
                // the resolve table and where the effects go.
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 13: 
                case 14: 
                case 15: 
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: {
                    // When a step's animation ends, move to the next step; past the last step the
                    // action is over. For action 3, {3, 4}, frame goes from 0 to 1 (step 4) and
                    // then to 2, which equals the row length 2. That clears the flags and sets
                    // action 0.
                    if(this.animator.isFinished()) {
                        ++this.frame;
                        if(this.frame >= this.actionSteps[action].length) {
                            this.busy = false;
                            this.acting = false;
                            this.castState = 0;
                            this.setAction(((byte) 0));
                            // This early return draws the animator at (x, y) with the true flag.
                            // It skips both the selection and the effect drawing for this tick.
                            this.animator.drawFrame(g, x, y, true, this.facingLeft);
                            return;
                        }

                        // Jumps the animator to the new step's frame id, for example from step 3
                        // to step 4 during action 3.
                        if(this.frame < this.actionSteps[action].length) {
                            this.animator.setFrame(this.actionSteps[action][this.frame]);
                        }
                    }

                    // Each branch repeats the frame bound check. A resolve test compares the
                    // animator's current frame id with row 2 of the step's table and fires only
                    // while castState is 0. Steps 35 to 37 ignore their table's offset and put
                    // each effect 60 pixels below the target position.
                    if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 35) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.auraTable[2][0]) {
                            DebugLog.log("加血效果");
                            this.castState = 1;
                            this.battle.setResolving(true);
                        }

                        this.drawPositions[index][0] = this.positions[index][0];
                        this.drawPositions[index][1] = this.positions[index][1] + 60;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 36) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.auraAltTable[2][0]) {
                            this.castState = 1;
                            DebugLog.log("加蓝效果");
                            this.battle.setResolving(true);
                        }

                        this.drawPositions[index][0] = this.positions[index][0];
                        this.drawPositions[index][1] = this.positions[index][1] + 60;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 37) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.shieldTable[2][0]) {
                            this.castState = 1;
                            DebugLog.log("加蓝效果加血效果");
                            this.battle.setResolving(true);
                        }

                        this.drawPositions[index][0] = this.positions[index][0];
                        this.drawPositions[index][1] = this.positions[index][1] + 60;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 38) {
                        // Step 38 has no resolve event and logs on every pass. Its effects sit 70
                        // pixels below each target.
                        DebugLog.log("解除效果");
                        this.drawPositions[index][0] = this.positions[index][0];
                        this.drawPositions[index][1] = this.positions[index][1] + 70;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 3) {
                        // The odd wind-up steps 3, 5, 7 and so on up to 31, and also step 39,
                        // place their effects at the unit's own x and y rather than at the
                        // targets.
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 4) {
                        // Example with direction 4 in the default facing, where strikeTable is
                        // {{55, 0}, {58, 60}, {12}]. When the animator reaches frame 12 the battle
                        // resolves once. A target at (40, 100) then gets its effect at (98, 160).
                        if(this.castState == 0 && this.animator.getFrameId() == this.strikeTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.strikeTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.strikeTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 5) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 6) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.strikeAltTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.strikeAltTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.strikeAltTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 7) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 8) {
                        // On the spell's resolve frame, a non-empty battle.captures list switches
                        // to action 25 and leaves castState at 0, so step 41 can fire its own
                        // resolve later. Otherwise castState becomes 1. setResolving(true) is
                        // called in both cases. The remaining passes of this call still index with
                        // the action argument, now with frame 0.
                        if(this.castState == 0 && this.animator.getFrameId() == this.spellTable[2][0]) {
                            if(this.battle.captures != null && this.battle.captures.size() > 0) {
                                this.setAction(((byte) 25));
                                this.castState = 0;
                            }
                            else {
                                this.castState = 1;
                            }

                            this.battle.setResolving(true);
                        }

                        DebugLog.log("动作8_1=" + this.animator.getFrameId());
                        // Spell effects move a further 60 left and 8 down beyond spellTable's
                        // offset. With direction 0 in the default facing and a target at (100,
                        // 40), the effect lands at (100 + 65 - 60, 40 + 58 + 8) = (105, 106).
                        this.drawPositions[index][0] = this.positions[index][0] + this.spellTable[1][0] - 60;
                        this.drawPositions[index][1] = this.positions[index][1] + this.spellTable[1][1] + 8;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 39) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                        DebugLog.log("动作37_1");
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 40) {
                        // On the summon's resolve frame, the result of battle.takeSpriteInfo for
                        // this unit's side is added to battle.displaySprites before resolving.
                        // castState keeps it from being added again on later passes or ticks.
                        if(this.castState == 0 && this.animator.getFrameId() == this.summonTable[2][0]) {
                            this.battle.displaySprites.addElement(this.battle.takeSpriteInfo(this.side));
                            DebugLog.log("召唤最后一针38_1");
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.summonTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.summonTable[1][1];
                        DebugLog.log("动作38_1");
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 9) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 10) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.lungeTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.lungeTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.lungeTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 11) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 12) {
                        DebugLog.log("tmpOnly  " + this.castState);
                        DebugLog.log("ainSprite.getCurFrame() " + this.animator.getFrameId());
                        DebugLog.log("iCurrentExceptive_4[2][0] " + this.smashTable[2][0]);
                        if(this.castState == 0 && this.animator.getFrameId() == this.smashTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.smashTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.smashTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 13) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 14) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.sweepTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.sweepTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.sweepTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 15) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 16) {
                        // Steps 16 to 32 below follow the same pattern as lunge: the resolve event
                        // fires on the table's frame id, and each target's effect is offset by row
                        // 1 of the table.
                        if(this.castState == 0 && this.animator.getFrameId() == this.chargeTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.chargeTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.chargeTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 17) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 18) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.leapTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.leapTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.leapTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 19) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 20) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.guardTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.guardTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.guardTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 21) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 22) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.rageTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.rageTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.rageTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 23) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 24) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.burstTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.burstTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.burstTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 25) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 26) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.pulseTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.pulseTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.pulseTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 27) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 28) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.finishTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.finishTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.finishTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 29) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 30) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.ultimateTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.ultimateTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.ultimateTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 31) {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 32) {
                        if(this.castState == 0 && this.animator.getFrameId() == this.ultimateAltTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.ultimateAltTable[1][0];
                        this.drawPositions[index][1] = this.positions[index][1] + this.ultimateAltTable[1][1];
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 34) {
                        // Heal step 34 resolves on healTable's frame id but draws its effects at
                        // (x, y), not at the targets.
                        if(this.castState == 0 && this.animator.getFrameId() == this.healTable[2][0]) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }
                    else if(this.frame < this.actionSteps[action].length && this.actionSteps[action][this.frame] == 41) {
                        // Step 41 is reached through the capture path of step 8. Instead of a
                        // frame id, it tests the animator's finished state, and it reuses the
                        // spell placement with the same -60 and +8 adjustments.
                        if(this.castState == 0 && this.animator.isFinished()) {
                            this.battle.setResolving(true);
                            this.castState = 1;
                        }

                        this.drawPositions[index][0] = this.positions[index][0] + this.spellTable[1][0] - 60;
                        this.drawPositions[index][1] = this.positions[index][1] + this.spellTable[1][1] + 8;
                    }
                    else {
                        this.drawPositions[index][0] = x;
                        this.drawPositions[index][1] = y;
                    }

                    break;
                }
            }
        }

        // Actions 0 and 1 draw the selection and then the unit. When the animator has finished,
        // they use the overload with the extra true flag. Action 2 below draws no selection.
        if(action == 0) {
            this.drawSelection(g, x, y);
            if(this.animator.isFinished()) {
                this.animator.drawFrame(g, x, y, true, this.facingLeft);
            }
            else {
                this.animator.drawFrame(g, x, y, this.facingLeft);
            }
        }
        else if(action == 1) {
            this.drawSelection(g, x, y);
            if(this.animator.isFinished()) {
                this.animator.drawFrame(g, x, y, true, this.facingLeft);
            }
            else {
                this.animator.drawFrame(g, x, y, this.facingLeft);
            }
        }
        else if(action == 2) {
            if(this.animator.isFinished()) {
                this.animator.drawFrame(g, x, y, true, this.facingLeft);
            }
            else {
                this.animator.drawFrame(g, x, y, this.facingLeft);
            }
        }
        else {
            // For steps 41, 8, 35 to 38 and 40, the selection and the frame drawn with argument 0
            // at (x, y) come first. The direction band below then adds its own drawing.
            if(this.actionSteps[action][this.frame] == 41 || this.actionSteps[action][this.frame] == 8 || this.actionSteps[action][this.frame] == 35 || this.actionSteps[action][this.frame] == 36 || this.actionSteps[action][this.frame] == 37 || this.actionSteps[action][this.frame] == 38 || this.actionSteps[action][this.frame] == 40) {
                this.drawSelection(g, x, y);
                this.animator.drawFrame(g, 0, x, y, this.facingLeft);
            }

            // Direction bands pair d with d + 20, matching the case labels in loadPoseTable, and a
            // direction outside 0 to 39 matches no band. In this band, steps 3 to 6, 11, 12 and 34
            // skip the selection. Steps 10 and 14 to 32 draw the base frame at (x, y) before the
            // effects.
            if(this.direction >= 0 && this.direction < 4 || this.direction > 19 && this.direction < 24) {
                if(this.actionSteps[action][this.frame] != 11 && this.actionSteps[action][this.frame] != 12 && this.actionSteps[action][this.frame] != 3 && this.actionSteps[action][this.frame] != 5 && this.actionSteps[action][this.frame] != 4 && this.actionSteps[action][this.frame] != 6 && this.actionSteps[action][this.frame] != 34) {
                    this.drawSelection(g, x, y);
                }

                if(this.actionSteps[action][this.frame] == 10 || this.actionSteps[action][this.frame] == 16 || this.actionSteps[action][this.frame] == 14 || this.actionSteps[action][this.frame] == 18 || this.actionSteps[action][this.frame] == 20 || this.actionSteps[action][this.frame] == 22 || this.actionSteps[action][this.frame] == 24 || this.actionSteps[action][this.frame] == 26 || (this.actionSteps[action][this.frame] == 28) || ((this.actionSteps[action][this.frame] == 30) || (this.actionSteps[action][this.frame] == 32))) {
                    this.animator.drawFrame(g, 0, x, y, this.facingLeft);
                }

                // The effects are drawn last, one per drawPositions row, after the unit's own
                // frame.
                this.animator.drawFrame(g, this.drawPositions, this.facingLeft);
            }
            else if(this.direction > 3 && this.direction < 8 || this.direction > 23 && this.direction < 28) {
                if(this.actionSteps[action][this.frame] != 3 && this.actionSteps[action][this.frame] != 5 && this.actionSteps[action][this.frame] != 4 && this.actionSteps[action][this.frame] != 6 && this.actionSteps[action][this.frame] != 34) {
                    this.drawSelection(g, x, y);
                }

                if(this.actionSteps[action][this.frame] == 10 || this.actionSteps[action][this.frame] == 12 || this.actionSteps[action][this.frame] == 16 || this.actionSteps[action][this.frame] == 14 || this.actionSteps[action][this.frame] == 18 || this.actionSteps[action][this.frame] == 20 || this.actionSteps[action][this.frame] == 22 || this.actionSteps[action][this.frame] == 24 || this.actionSteps[action][this.frame] == 26 || (this.actionSteps[action][this.frame] == 28) || ((this.actionSteps[action][this.frame] == 30) || (this.actionSteps[action][this.frame] == 32)) || (this.actionSteps[action][this.frame] == 35)) {
                    this.animator.drawFrame(g, 0, x, y, this.facingLeft);
                }

                DebugLog.log("画前 " + this.animator.getFrameId());
                this.animator.drawFrame(g, this.drawPositions, this.facingLeft);
                DebugLog.log("画后 " + this.animator.getFrameId());
            }
            else if(this.direction > 7 && this.direction < 12 || this.direction > 27 && this.direction < 32) {
                if(this.actionSteps[action][this.frame] != 34) {
                    this.drawSelection(g, x, y);
                }

                if(this.actionSteps[action][this.frame] == 4 || this.actionSteps[action][this.frame] == 6 || this.actionSteps[action][this.frame] == 10 || this.actionSteps[action][this.frame] == 12 || this.actionSteps[action][this.frame] == 16 || this.actionSteps[action][this.frame] == 14 || this.actionSteps[action][this.frame] == 18 || this.actionSteps[action][this.frame] == 20 || this.actionSteps[action][this.frame] == 22 || this.actionSteps[action][this.frame] == 24 || this.actionSteps[action][this.frame] == 26 || (this.actionSteps[action][this.frame] == 28) || ((this.actionSteps[action][this.frame] == 30) || (this.actionSteps[action][this.frame] == 32))) {
                    this.animator.drawFrame(g, 0, x, y, this.facingLeft);
                }

                this.animator.drawFrame(g, this.drawPositions, this.facingLeft);
            }
            else if(this.direction > 11 && this.direction < 16 || this.direction > 31 && this.direction < 36) {
                if(this.actionSteps[action][this.frame] != 34) {
                    this.drawSelection(g, x, y);
                }

                if(this.actionSteps[action][this.frame] == 4 || this.actionSteps[action][this.frame] == 6 || this.actionSteps[action][this.frame] == 10 || this.actionSteps[action][this.frame] == 12 || this.actionSteps[action][this.frame] == 16 || this.actionSteps[action][this.frame] == 14 || this.actionSteps[action][this.frame] == 18 || this.actionSteps[action][this.frame] == 20 || this.actionSteps[action][this.frame] == 22 || this.actionSteps[action][this.frame] == 24 || this.actionSteps[action][this.frame] == 26 || (this.actionSteps[action][this.frame] == 28) || ((this.actionSteps[action][this.frame] == 30) || (this.actionSteps[action][this.frame] == 32))) {
                    this.animator.drawFrame(g, 0, x, y, this.facingLeft);
                }

                this.animator.drawFrame(g, this.drawPositions, this.facingLeft);
            }
            else if(this.direction > 15 && this.direction < 20 || this.direction > 35 && this.direction < 40) {
                if(this.actionSteps[action][this.frame] != 3 && this.actionSteps[action][this.frame] != 5 && this.actionSteps[action][this.frame] != 4 && this.actionSteps[action][this.frame] != 6 && this.actionSteps[action][this.frame] != 34) {
                    this.drawSelection(g, x, y);
                }

                if(this.actionSteps[action][this.frame] == 10 || this.actionSteps[action][this.frame] == 12 || this.actionSteps[action][this.frame] == 16 || this.actionSteps[action][this.frame] == 14 || this.actionSteps[action][this.frame] == 18 || this.actionSteps[action][this.frame] == 20 || this.actionSteps[action][this.frame] == 22 || this.actionSteps[action][this.frame] == 24 || this.actionSteps[action][this.frame] == 26 || (this.actionSteps[action][this.frame] == 28) || ((this.actionSteps[action][this.frame] == 30) || (this.actionSteps[action][this.frame] == 32))) {
                    this.animator.drawFrame(g, 0, x, y, this.facingLeft);
                }

                this.animator.drawFrame(g, this.drawPositions, this.facingLeft);
            }

        }

    }
}
