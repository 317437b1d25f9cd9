/*
 * Represents one player character on the map. It picks walking or riding sprite sheets by a gender
 * string, fills their image layers from equipment ids, moves a fixed step per update, and draws
 * the shadow, glow, body, aura, icons and name text relative to the camera. init must run first:
 * refreshAvatar needs the sheets and resource path that init sets, and setAction reads the active
 * sheet's frame count. Riding is in effect only when rideFlag is 1 and GameScreen's canMount is 1.
 * That same test chooses the sheet, the text offsets and the icon heights.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Avatar extends Actor {

    /**
     * The sheet drawn each frame. refreshAvatar points it at walkSprite or rideSprite and refills
     * that sheet's layer images in place.
     */
    SpriteSheet activeSprite;
    SpriteSheet walkSprite;
    SpriteSheet rideSprite;
    /**
     * frameIndex, frameElapsed and frameRemain are passed to SpriteSheet.drawFrame and replaced by
     * its results, so each avatar keeps its own animation position even on a shared sheet.
     */
    int frameIndex;
    int frameElapsed;
    int frameRemain;
    /**
     * Taken from GameScreen's level-up effect. Its own three counters below let it animate apart
     * from the body.
     */
    SpriteSheet auraSprite;
    int auraFrameIndex;
    int auraElapsed;
    int auraRemain;
    String playerName;
    String guildName;
    String titleText;
    /**
     * Values 1 to 4 pick a direction in moveAvatar; 0 or any other value keeps the avatar still.
     */
    public int moveMode;
    /**
     * moveAvatar overwrites this on every call, so the 4 set by init lasts only until the first
     * update.
     */
    int moveStep;
    public String gender;
    String screenFocusX;
    String screenFocusY;
    byte level;
    public String headId;
    String avatarFile;
    String faceId;
    String helmetId;
    String armorId;
    String weaponId;
    String clothesId;
    String shipinId;
    String extraId;
    byte hostileFlag;
    String horseId;
    String horseSubId;
    byte defaultMoveStep;
    byte rideFlag;
    /**
     * Mirrors rideFlag after init and toggleRide; sendRide tests this copy rather than rideFlag.
     */
    byte rideFlagCopy;
    byte unusedFlagH;
    byte showShadow;
    byte vipLevel;
    byte unusedFlagK;
    byte unusedFlagL;
    boolean removed;
    String resourcePath;
    /**
     * Starts at 0, so the aura stays hidden until a recent time is stored here. draw shows the
     * aura for 2000 ms after this moment.
     */
    long lastBubbleTime = 0L;
    /**
     * Static, so all avatars share one pair. After a draw pass they hold the position of the last
     * on-screen avatar drawn.
     */
    public static int screenX;
    public static int screenY;

    int unusedCounter = 0;
    int[] frameOffsets = { 0, 23, 6, 12, 6, 23, 9, 12, 16, 23, 20, 23 };

    public void init() {
        this.moveStep = 4;
        this.width = 8;
        this.height = 24;
        this.state = 0;
        this.rideFlagCopy = this.rideFlag;
        // Only the two recognised gender strings load sheets and set resourcePath and avatarFile;
        // any other value leaves them as they were.
        if (this.gender.equals("\u7537")) {
            SkillSprite.defaultName = this.gender;
            this.walkSprite = new SpriteSheet("/res/Sprite/zoulunan.bin", false);
            this.rideSprite = new SpriteSheet("/res/Sprite/zuoqinan.bin", false);
            this.resourcePath = "/res/Sprite/";
            this.avatarFile = "avatar_shenti_m.png";
        } else if (this.gender.equals("\u5973")) {
            SkillSprite.defaultName = this.gender;
            this.walkSprite = new SpriteSheet("/res/Sprite/zoulunv.bin", false);
            this.rideSprite = new SpriteSheet("/res/Sprite/zuoqinv.bin", false);
            this.resourcePath = "/res/Sprite/";
            this.avatarFile = "avatar_shenti_w.png";
        }
        // Must follow the sheet setup above, because it copies one of those sheets into
        // activeSprite.
        this.refreshAvatar();
        this.auraSprite = GameScreen.getInstance().levelUpEffect;
        // Runs after refreshAvatar because setFrame reads activeSprite.frameCount. Action 6 shows
        // frame 3 and stops movement.
        this.setAction(6);
    }

    public void toggleRide() {
        // A canMount of 0 disables riding entirely: the flag is left unchanged and nothing is
        // rebuilt.
        if (GameScreen.getInstance().canMount == 0) {
            return;
        }
        if (this.horseId != null) {
            // Flips between 0 and 1 only when a horse is set. Without a horse the flag stays put,
            // but the layers are still rebuilt below.
            this.rideFlag = (this.rideFlag == 0) ? (byte)1 : 0;
            this.rideFlagCopy = this.rideFlag;
        }
        this.refreshAvatar();
    }

    public void sendRide() {
        if (GameScreen.getInstance().canMount == 0) {
            return;
        }
        if (this.horseId != null && this.rideFlagCopy == 1) {
            // Sends command 1013 only while a horse is set and the copied flag says mounted, then
            // rebuilds the layers.
            GameConnection.getInstance().sendCommandId((short)1013);
            this.refreshAvatar();
        }
    }

    public void refreshAvatar() {
        // Clears the frame timing so the new sheet does not inherit leftover time; frameIndex
        // itself is kept.
        this.frameElapsed = 0;
        this.frameRemain = 0;
        DebugLog.log("<initAvata><name>" + this.playerName + "<horseID>" + this.horseId + "<HorsefaceID>" + this.faceId + "<helmetID>" + this.helmetId + "<armorID>" + this.armorId + "<armorID>" + this.armorId + "<horseSubID>" + this.horseSubId + "<WeaponID>" + this.weaponId + "<ClothesID>" + this.clothesId + "<ShipinID>" + this.shipinId + "<isVIP>" + this.vipLevel);
        // Both conditions are needed: with canMount 0, a stored rideFlag of 1 still gets the
        // walking sheet.
        if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
            // Riding layers: body, outfit, weapon, horse, accessory, extra
            this.activeSprite = this.rideSprite;
            if (this.avatarFile != null) {
                try {
                    this.activeSprite.images[0] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.avatarFile);
                }
                catch (RuntimeException ex) {}
            }
            else {
                this.activeSprite.images[0] = null;
            }
            // Clothes take precedence over armor for slot 1; armor is used only when clothesId is
            // null.
            if (this.clothesId != null) {
                try {
                    this.activeSprite.images[1] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.clothesId);
                }
                catch (RuntimeException ex) {}
                // Falls back to activeMenu with the bare id only if the prefixed lookup left the
                // slot null. A RuntimeException in either lookup is swallowed and leaves the slot
                // holding its previous image.
                if (this.activeSprite.images[1] == null) {
                    try {
                        this.activeSprite.images[1] = GameScreen.getInstance().activeMenu.getImage(this.clothesId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else if (this.armorId != null) {
                try {
                    this.activeSprite.images[1] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.armorId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[1] == null) {
                    try {
                        this.activeSprite.images[1] = GameScreen.getInstance().activeMenu.getImage(this.armorId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                try {
                    this.activeSprite.images[1] = null;
                }
                catch (RuntimeException ex) {}
            }
            if (this.weaponId != null) {
                try {
                    // Weapon images come only from activeMenu, with no path prefix.
                    this.activeSprite.images[2] = GameScreen.getInstance().activeMenu.getImage(this.weaponId);
                }
                catch (RuntimeException ex) {}
            }
            else {
                this.activeSprite.images[2] = null;
            }
            if (this.horseId != null) {
                try {
                    // The horse layer comes from horseCache by id and exists only on the riding
                    // sheet.
                    this.activeSprite.images[3] = GameScreen.getInstance().horseCache.getImage(this.horseId);
                }
                catch (RuntimeException ex) {}
            }
            else {
                this.activeSprite.images[3] = null;
            }
            if (this.shipinId != null) {
                try {
                    this.activeSprite.images[4] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.shipinId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[4] == null) {
                    try {
                        this.activeSprite.images[4] = GameScreen.getInstance().activeMenu.getImage(this.shipinId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                this.activeSprite.images[4] = null;
            }
            if (this.extraId != null) {
                try {
                    this.activeSprite.images[5] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.extraId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[5] == null) {
                    try {
                        this.activeSprite.images[5] = GameScreen.getInstance().activeMenu.getImage(this.extraId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                this.activeSprite.images[5] = null;
            }
        }
        else {
            // Walking layers: body, outfit, accessory, extra, weapon
            this.activeSprite = this.walkSprite;
            if (this.avatarFile != null) {
                try {
                    this.activeSprite.images[0] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.avatarFile);
                }
                catch (RuntimeException ex) {}
            }
            else {
                this.activeSprite.images[0] = null;
            }
            if (this.clothesId != null) {
                try {
                    this.activeSprite.images[1] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.clothesId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[1] == null) {
                    try {
                        this.activeSprite.images[1] = GameScreen.getInstance().activeMenu.getImage(this.clothesId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else if (this.armorId != null) {
                try {
                    this.activeSprite.images[1] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.armorId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[1] == null) {
                    try {
                        this.activeSprite.images[1] = GameScreen.getInstance().activeMenu.getImage(this.armorId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                try {
                    this.activeSprite.images[1] = null;
                }
                catch (RuntimeException ex) {}
            }
            // On the walking sheet the accessory and extra sit in slots 2 and 3 and the weapon
            // moves to slot 4. Slot indexes therefore differ between the two sheets.
            if (this.shipinId != null) {
                try {
                    this.activeSprite.images[2] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.shipinId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[2] == null) {
                    try {
                        this.activeSprite.images[2] = GameScreen.getInstance().activeMenu.getImage(this.shipinId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                this.activeSprite.images[2] = null;
            }
            if (this.extraId != null) {
                try {
                    this.activeSprite.images[3] = GameScreen.getInstance().effectLayerA.getImage(this.resourcePath + this.extraId);
                }
                catch (RuntimeException ex) {}
                if (this.activeSprite.images[3] == null) {
                    try {
                        this.activeSprite.images[3] = GameScreen.getInstance().activeMenu.getImage(this.extraId);
                    }
                    catch (RuntimeException ex) {}
                }
            }
            else {
                this.activeSprite.images[3] = null;
            }
            if (this.weaponId != null) {
                try {
                    this.activeSprite.images[4] = GameScreen.getInstance().activeMenu.getImage(this.weaponId);
                }
                catch (RuntimeException ex) {}
            }
            else {
                this.activeSprite.images[4] = null;
            }
        }
    }

    public void update() {
        // Movement is the only per-tick work here; animation advances inside draw.
        this.moveAvatar();
    }

    public void draw(final Graphics g) {
        if (this.removed) {
            return;
        }
        // Off-screen avatars draw nothing and leave the shared static screen position untouched.
        if (this.isOnScreen()) {
            final int x = this.posX - GameScreen.camera.getX();
            final int y = this.posY - GameScreen.camera.getY();
            Avatar.screenX = x;
            Avatar.screenY = y;
            g.setClip(0, 0, 240, 320);
            if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {}
            // The shadow and hero glow are drawn only when the avatar is not effectively riding.
            if (this.rideFlag != 1 || GameScreen.getInstance().canMount != 1) {
                // The shadow sits one pixel higher for the first gender string. At screen position
                // (100, 200) it goes to (91, 192); otherwise it goes to (91, 193).
                if (this.gender.equals("\u7537")) {
                    g.drawImage(this.game.shadowImage, Avatar.screenX - 9, Avatar.screenY - 8, 0);
                }
                else {
                    g.drawImage(this.game.shadowImage, Avatar.screenX - 9, Avatar.screenY - 7, 0);
                }
                // In a team the glow marks the team leader; when solo it marks the player's own
                // hero.
                if ((this.game.inTeam && this.game.leaderId == this.id) || (!this.game.inTeam && this.id == this.game.hero.id)) {
                    g.setClip(0, 0, 240, 320);
                    this.game.drawHero(g, this.game.glowImage, this);
                }
            }
            g.setClip(0, 0, 240, 320);
            // The body is drawn after the shadow and glow so it covers them.
            this.renderSprite(g, Avatar.screenX, Avatar.screenY);
            g.setClip(0, 0, 240, 320);
            // Example: with lastBubbleTime at 1000, the aura is drawn on every frame up to time
            // 3000.
            if (System.currentTimeMillis() - this.lastBubbleTime <= 2000L) {
                this.renderAura(g, x, y);
            }
            // While the game is frozen and this avatar is the selected map role, its screen
            // position is copied into the game's pendingCount and pageNo fields.
            if (this.game.frozen && this.id == this.game.mapRoles[this.game.selectedIndex2].id) {
                this.game.pendingCount = Avatar.screenX;
                this.game.pageNo = Avatar.screenY;
            }
        }
    }

    public int getScreenX() {
        // World position minus the camera offset: posX 500 with camera X 380 gives 120.
        return this.posX - GameScreen.camera.getX();
    }

    public int getScreenY() {
        return this.posY - GameScreen.camera.getY();
    }

    public void drawAt(final Graphics g, final int displayMode) {
        if (this.isOnScreen()) {
            g.setClip(0, 0, 240, 320);
            final int x = this.posX - GameScreen.camera.getX();
            final int y = this.posY - GameScreen.camera.getY();
            // State 1 draws only the target marker, 70 px above the feet on foot or 95 px when
            // rideFlag is 1, and skips icons and text.
            if (this.state == 1) {
                g.setClip(0, 0, 240, 320);
                if (this.rideFlag == 0) {
                    this.game.targetMarker.drawFrame(g, x, y - 70, true, false);
                }
                else if (this.rideFlag == 1) {
                    this.game.targetMarker.drawFrame(g, x, y - 95, true, false);
                }
                return;
            }
            int iconDy = 45;
            int iconDx = 26;
            // Here icons sit 26 px left and 45 px up, raised to 88 px up when riding.
            if (displayMode == 1 || this.kind == 1) {
                iconDy = 45;
                iconDx = 26;
                if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
                    iconDy = 88;
                }
            }
            else {
                // Other roles get 3 px left and 65 px up (88 when riding). The hero and hostile
                // roles return to 26 and 45, or 65 when riding. For example, a riding hostile at
                // (120, 200) draws its icons at (94, 135).
                iconDy = 65;
                iconDx = 3;
                if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
                    iconDy = 88;
                }
                if (this.id == this.game.hero.id || this.hostileFlag == 1) {
                    iconDy = 45;
                    iconDx = 26;
                    if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
                        iconDy = 65;
                    }
                }
            }
            // The head icon and the VIP icon share one anchor, so both land on the same spot.
            if (this.showShadow == 1) {
                this.game.drawHeadIcon(g, x - iconDx, y - iconDy, 33);
            }
            if (this.vipLevel != 0) {
                this.game.drawRoleIcon(g, x - iconDx, y - iconDy, 33, this.vipLevel);
            }
            // Party entries show the player name with a fixed suffix, plus the title 20 px higher.
            if (this.kind == 1 || this.id == this.game.leaderId) {
                this.drawText(g, String.valueOf(this.playerName) + "\u7684\u961f\u4f0d", x, y - 15);
                this.drawTextColor(g, this.titleText, x, y - 15 - 20, 16777215);
            }
            else if (this.label != null && System.currentTimeMillis() - this.timestamp < 15000L) {
                int labelDy = 42;
                if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
                    labelDy = 48;
                }
                GameUtil.drawText(g, this.label, x, y - labelDy, 16777215, 0, 33);
            }
            else if (displayMode == 1) {
                this.drawText(g, this.playerName, x, y - 15);
                this.drawTextColor(g, this.titleText, x, y - 15 - 20, 16777215);
            }
            else {
                // Outside a party, with no fresh label and display mode other than 1, names appear
                // only for the solo hero and for hostile roles.
                if (!this.game.inTeam && this.id == this.game.hero.id) {
                    this.drawText(g, this.playerName, x, y - 15);
                    this.drawTextColor(g, this.titleText, x, y - 15 - 20, 16777215);
                }
                if (this.hostileFlag == 1) {
                    this.drawText(g, this.playerName, x, y - 15);
                    this.drawTextColor(g, this.titleText, x, y - 15 - 20, 16777215);
                }
            }
        }
    }

    public void drawText(final Graphics g, final String text, final int x, int y) {
        if (text == null) {
            return;
        }
        g.setClip(0, 0, 240, 320);
        // Callers already subtract 15, so on foot a name ends 57 px above the feet, and 83 px when
        // riding.
        int offset = 42;
        if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
            offset = 68;
        }
        if (GameScreen.playerId == this.game.hero.id) {}
        // Hostility wins over level: a hostile level 40 role gets the hostile value, not the level
        // 30 one.
        if (this.hostileFlag == 1) {
            y -= offset;
            GameUtil.drawText(g, text, x, y, 16711680, 0, 33);
            return;
        }
        // level is a byte, so it stays within -128 to 127; only 30 and above take this branch.
        if (this.level >= 30) {
            y -= offset;
            GameUtil.drawText(g, text, x, y, 16776960, 0, 33);
            return;
        }
        y -= offset;
        GameUtil.drawText(g, text, x, y, 16777215, 0, 33);
    }

    public void drawTextColor(final Graphics g, final String text, final int x, int y, final int color) {
        if (text == null) {
            return;
        }
        g.setClip(0, 0, 240, 320);
        // Uses the same offsets as drawText, but the caller supplies the value. A title passed at
        // y-35 ends 77 px above the feet on foot.
        int offset = 42;
        if (this.rideFlag == 1 && GameScreen.getInstance().canMount == 1) {
            offset = 68;
        }
        if (GameScreen.playerId == this.game.hero.id) {}
        y -= offset;
        GameUtil.drawText(g, text, x, y, color, 0, 33);
    }

    private void renderSprite(final Graphics g, final int x, final int y) {
        if (this.activeSprite != null) {
            // drawFrame returns the new frame index, elapsed time and remaining time in that
            // order, and all three are stored back.
            final int[] result = this.activeSprite.drawFrame(g, x, y, this.frameIndex, this.frameElapsed, this.frameRemain);
            this.frameIndex = result[0];
            this.frameElapsed = result[1];
            this.frameRemain = result[2];
        }
    }

    private void renderAura(final Graphics g, final int x, final int y) {
        if (this.auraSprite != null) {
            // Uses its own counters, so the aura animates independently of the body.
            final int[] result = this.auraSprite.drawFrame(g, x, y, this.auraFrameIndex, this.auraElapsed, this.auraRemain);
            this.auraFrameIndex = result[0];
            this.auraElapsed = result[1];
            this.auraRemain = result[2];
        }
    }

    private void setFrame(final int frame) {
        // Out-of-range frames are ignored and leave the counters untouched. activeSprite must
        // already be set.
        if (frame >= this.activeSprite.frameCount) {
            return;
        }
        if (frame < 0) {
            return;
        }
        this.frameIndex = frame;
        this.frameElapsed = 0;
        this.frameRemain = 0;
    }

    public void onEvent(final MapUnit mapUnit) {
    }

    // Actions 1-4 walk in a direction, 5-8 stand facing one
    public void setAction(final int action) {
        switch (action) {
            case 1: {
                this.setFrame(0);
                this.moveMode = 1;
                break;
            }
            case 2: {
                this.setFrame(1);
                this.moveMode = 2;
                break;
            }
            case 3: {
                this.setFrame(0);
                this.moveMode = 3;
                break;
            }
            case 4: {
                this.setFrame(1);
                this.moveMode = 4;
                break;
            }
            case 5: {
                this.setFrame(2);
                this.moveMode = 0;
                break;
            }
            case 6: {
                this.setFrame(3);
                this.moveMode = 0;
                break;
            }
            case 7: {
                this.setFrame(2);
                this.moveMode = 0;
                break;
            }
            case 8: {
                this.setFrame(3);
                this.moveMode = 0;
                break;
            }
        }
    }

    private void moveAvatar() {
        if (this.rideFlag == 1) {
            // Riding speed comes from defaultMoveStep; walking always uses 6.
            this.moveStep = this.defaultMoveStep;
        }
        else {
            this.moveStep = 6;
        }
        // The local named posY holds the X coordinate and width holds Y. Modes 1 and 2 change Y;
        // modes 3 and 4 change X.
        int posY = this.posX;
        int width = this.posY;
        switch (this.moveMode) {
            case 1: {
                width -= this.moveStep;
                break;
            }
            case 2: {
                width += this.moveStep;
                break;
            }
            case 3: {
                posY -= this.moveStep;
                break;
            }
            case 4: {
                posY += this.moveStep;
                break;
            }
            default: {
                return;
            }
        }
        // The new position is committed only if GameScreen.tryMove accepts it; otherwise the
        // avatar stays put this tick.
        if (GameScreen.getInstance().tryMove(this, posY, width, this.moveMode)) {
            this.posX = posY;
            this.posY = width;
        }
    }
}
