/*
 * Drives a life-skill screen whose `mode` picks one of four flows: 0 is a study and upgrade grid,
 * 1 a training request, 2 a timed gathering animation, and 3 a training request with the flag set.
 * Key presses build `DataBean` requests and send them through `GameConnection`. Server replies
 * come back to `onMessage` with the request type negated, and its handlers fill the arrays and
 * state bytes that `paint` and `onKeyPressed` read. `setData` must supply `title3`, `screenData`
 * and `npcId` before painting, because every mode measures `title3` and modes 0, 1 and 3 read
 * `desc_0`. Dialogs opened through `showMessage` carry an action number, and that number decides
 * what dismissing them does.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LifeSkillScreen extends BasePage {
    Image barStart;
    Image barMiddle;
    /**
     * Static, so other code can read it without this instance. It is set to true only when a
     * gather reply allows gathering, and cleared when the player interrupts or dismisses the
     * gather dialog.
     */
    public static boolean gathering = false;
    public int gatherType;
    private boolean gatherEnabled = true;
    int gatherStep;
    /**
     * Gather count sent as "num". The mode 2 constructor resets it to 0, and it is pre-incremented
     * when the animation finishes, so the first finished run sends 1.
     */
    static int count;
    ImageCache imageLoader;
    /**
     * Nine grid slots in two columns: even indices sit at x 60 and odd ones at x 150, with rows 50
     * px apart. Slot 8 stands alone on the last row. Left and right keys move by 1 and up and down
     * by 2, which is why one row holds two slots.
     */
    int buttonXs[] = { 60, 150, 60, 150, 60, 150, 60, 150, 60 };
    int buttonYs[] = { 50, 50, 100, 100, 150, 150, 200, 200, 250 };
    /**
     * Static, written by `setData` and sent as "npcid" by the train, gather and collect requests,
     * so it holds the NPC from the most recent `setData` call.
     */
    static int npcId;
    /**
     * Static, so the highlighted slot carries over to the next instance of this screen. It is
     * reset to 0 only when backing out of the grid.
     */
    static int selectedIndex = 0;
    /**
     * Mode 0 sub-screen: 0 is the intro text, 1 the skill grid, 2 the detail of the selected
     * skill, 3 a plain description.
     */
    byte stage = 0;
    byte trainState;
    byte canTrain;
    String trainInfo;
    /**
     * 2 means no gather reply has arrived yet, so `paint` and `onKeyPressed` do nothing. A reply
     * sets 0 (refused) or 1 (allowed) from "isgather".
     */
    byte gatherState = 2;
    String description;
    byte studyState;
    int mode;
    public static SpriteSheet lifeActionData;
    int skillIds[];
    /**
     * Per-slot flag from the server. 1 and 2 show level and mastery, with "upgrade" or "cannot
     * upgrade" respectively. 3 offers "learn". Any other value shows that two skills are already
     * learned.
     */
    byte studyFlags[];
    String names[];
    String descriptions[];
    String icons[];
    String spareNames1[];
    String spareNames2[];
    String spareNames3[];
    Image skillImages[];
    Vector studyList;
    byte kind;
    String title3;
    Vector produceList;
    String produceNames[];
    String produceIds[];
    int produceSkillIds[];
    public DataBean screenData;
    Random random;
    int slotLevels[];
    int skillLevel;
    int mastery;
    int nextMastery;
    int studyCount;

    /**
     * Bar images are loaded once for `drawProgressBar`. In mode 2 the gather-info request is sent
     * right away, using whatever `npcId` is stored at construction time.
     */
    public LifeSkillScreen(GamePlay gamePlay, int mode) {
        super(gamePlay);
        random = new Random();
        slotLevels = new int[5];
        this.mode = mode;
        imageLoader = new ImageCache(2);
        barStart = loadImage("/res/UI/zizhiqixue1.png");
        barMiddle = loadImage("/res/UI/zizhiqixue2.png");
        if (this.mode == 2) {
            gatherState = 2;
            LifeSkillScreen.count = 0;
            requestGatherInfo();
        }
    }

    public void paint(Graphics graphics) {
        graphics.setFont(GameUtil.font);
        context.graphics.setFont(GameUtil.font);
        context.graphics.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);
        graphics.setFont(GameUtil.font);
        int widthOfTitle = 0;
        int stringWidth = GameUtil.font.stringWidth(title3);
        // This simplifies to 12 / 2, so the value is always 6 whatever the title. For example, a
        // width of 48 gives (60 - 48) / 2 = 6.
        widthOfTitle = ((stringWidth + 2 * 6) - stringWidth) / 2;
        if (mode == 0) {
            if (stage == 0) {
                context.screen.drawPanel(10, 110, 220, 185);
                context.screen.drawTitle(title3, 22, 93, 24, widthOfTitle, 5, 0);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(13163124);
                graphics.fillRect(22, 123, 196, 157);
                graphics.setColor(10792803);
                graphics.drawRect(22, 123, 196, 157);
                graphics.setColor(0);
                graphics.setFont(GameUtil.font);
                int textX = 25;
                int textY = 126;
                // `desc_0` must contain the ':' separator with text after it. `split` returns the
                // pieces, and index 1 is the part after the first unquoted colon. For example,
                // "title:body" yields "body".
                TextRenderer.drawWrapped(graphics, split(screenData.getString("desc_0"), ':')[1],
                        textX, textY, 194, 150, 1);
                context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
            } else if (stage == 1) {
                context.graphics.setClip(0, 0, 240, 320);
                context.screen.drawPanel(10, 20, 220, 280);
                context.screen.drawTitle(title3, 22, 3, 24, widthOfTitle, 5, 0);
                context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
                // `requestStudyList` sets `loading`, and `loadStudyItems` clears it. Until then
                // `names` and `skillImages` are unfilled, so the grid is not drawn.
                if (!GameUtil.loading) {
                    graphics.setColor(10792803);
                    graphics.fillRect(25, 36, 191, 250);
                    graphics.setColor(255, 142, 72);
                    // Highlight box is 55x25, offset 2 px left and 4 px up from the slot's text
                    // origin. Slot 8 gets a wider 88 px box drawn over it.
                    graphics.fillRect(buttonXs[selectedIndex] - 2,
                            buttonYs[selectedIndex] - 4, 55, 25);
                    if (selectedIndex == 8) {
                        graphics.fillRect(buttonXs[selectedIndex] - 2,
                                buttonYs[selectedIndex] - 4, 88, 25);
                    }
                    graphics.setColor(16777215);
                    // Indexes the nine-entry button arrays by `names.length`, so the study list
                    // must hold at most nine entries.
                    for (int index = 0; index < names.length; index++) {
                        // The icon is drawn 25 px left of the name's x, so icon and label share
                        // one row.
                        graphics.drawImage(skillImages[index], buttonXs[index] - 25,
                                buttonYs[index], 0);
                        graphics.drawString(names[index], buttonXs[index], buttonYs[index], 0);
                    }
                }
            } else if (stage == 2) {
                if (studyFlags[selectedIndex] == 1) {
                    context.graphics.setClip(0, 0, 240, 320);
                    context.screen.drawPanel(10, 110, 220, 280);
                    context.screen.drawTitle(title3, 22, 3, 24, widthOfTitle, 5, 0);
                    graphics.setColor(10792803);
                    graphics.fillRect(25, 36, 190, 130);
                    graphics.setColor(0);
                    TextRenderer.drawWrapped(graphics,
                            descriptions[selectedIndex], 39, 35, 170, 120, 1);
                    int labelX = 20;
                    int labelY = 192;
                    graphics.setClip(0, 0, 240, 320); // 设置裁剪区域
                    graphics.drawString("熟练度：", labelX, labelY, 0); // 参数4 参考方式,LEFT | TOP
                    graphics.drawString("当前技能等级："
                            + skillLevel + "级", 29, 165, 0);
                    // The bar fills from `mastery` against `nextMastery`, across 150 units
                    // starting at x 64, with the right cap at x 217.
                    drawProgressBar(graphics, nextMastery, mastery, nextMastery * 10 / 150, 150,
                            barStart, barMiddle, 64, 194, 217);
                    graphics.drawString(mastery + " / " + nextMastery, 121,
                            194, 0);
                    graphics.drawString("升级", 30, 260, 0);
                } else if (studyFlags[selectedIndex] == 2) {
                    context.graphics.setClip(0, 0, 240, 320);
                    context.screen.drawPanel(10, 20, 220, 280);
                    // Flags 2, 3 and other values draw the title with a fixed 13 instead of
                    // `widthOfTitle`, unlike flag 1.
                    context.screen.drawTitle(title3, 22, 3, 24, 13, 5, 0);
                    graphics.setColor(10792803);
                    graphics.fillRect(25, 36, 190, 130);
                    graphics.setColor(0);
                    TextRenderer.drawWrapped(graphics,
                            descriptions[selectedIndex], 39, 35, 170, 120, 1);
                    graphics.setClip(0, 0, 240, 320); // 设置裁剪区域
                    graphics.drawString("熟练度：", 20, 192, 0); // 参数4 参考方式,LEFT | TOP
                    graphics.drawString("当前技能等级："
                            + skillLevel + "级", 20, 165, 0);
                    drawProgressBar(graphics, nextMastery, mastery, nextMastery * 10 / 150, 150,
                            barStart, barMiddle, 64, 194, 217);
                    graphics.drawString(mastery + " / " + nextMastery, 121,
                            194, 0);
                    graphics.drawString("不能升级", 30, 260, 0);
                } else if (studyFlags[selectedIndex] == 3) {
                    context.graphics.setClip(0, 0, 240, 320);
                    context.screen.drawPanel(10, 20, 220, 280);
                    context.screen.drawTitle(title3, 22, 3, 24, 13, 5, 0);
                    graphics.setColor(10792803);
                    graphics.fillRect(25, 36, 190, 130);
                    graphics.setColor(0);
                    TextRenderer.drawWrapped(graphics, descriptions[selectedIndex], 39,
                            35, 170, 120, 1);
                    graphics.setClip(0, 0, 240, 320); // 设置裁剪区域
                    graphics.drawString("学习", 30, 260, 0);
                } else { // 已学习两种,不能学
                    context.graphics.setClip(0, 0, 240, 320);
                    context.screen.drawPanel(10, 20, 220, 280);
                    context.screen.drawTitle(title3, 22, 3, 24, 13, 5, 0);
                    graphics.setColor(10792803);
                    graphics.fillRect(25, 36, 190, 130);
                    graphics.setColor(0);
                    TextRenderer.drawWrapped(graphics, descriptions[selectedIndex], 39,
                            35, 170, 120, 1);
                    graphics.setClip(0, 0, 240, 320); // 设置裁剪区域
                    graphics.drawString("已学习两种不能学", 30, 260, 0);
                }
                context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
            } else if (stage == 3) {
                graphics.setColor(16777215);
                TextRenderer.drawWrapped(graphics, description, 39, 140, 170, 40, 1);
            }
        } else if (mode == 1) { // 培训技能
            context.screen.drawPanel(10, 110, 220, 185);
            context.screen.drawTitle(title3, 22, 93, 24, widthOfTitle, 5, 0);
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(13163124);
            graphics.fillRect(22, 123, 196, 157);
            graphics.setColor(10792803);
            graphics.drawRect(22, 123, 196, 157);
            graphics.setColor(0);
            graphics.setFont(GameUtil.font);
            int textX = 25;
            int textY = 126;
            TextRenderer.drawWrapped(graphics, split(screenData.getString("desc_0"), ':')[1],
                    textX, textY, 194, 150, 1);
            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        } else if (mode == 2) {
            // State 0 draws nothing because a refusal dialog is shown instead, and state 2 (still
            // waiting) draws nothing either. In state 1 the animation plays at the avatar's screen
            // position.
            if (gatherState == 0) {
                ;
            } else if (gatherState == 1 && gatherEnabled) {
                lifeActionData.drawFrame(graphics, Avatar.screenX, Avatar.screenY, false);
                // Clearing `gatherEnabled` right after sending stops the animation and ensures a
                // single collect message per run, even though `paint` keeps being called.
                if (lifeActionData.isFinished()) {
                    sendCollect(npcId, ++count);
                    gatherEnabled = false;
                }
            }
        } else if (mode == 3) {
            graphics.setFont(GameUtil.font);
            context.screen.drawPanel(10, 110, 220, 185);
            context.screen.drawTitle(title3, 22, 93, 24, widthOfTitle, 5, 0);
            graphics.setColor(13163124);
            graphics.fillRect(22, 123, 196, 157);
            graphics.setColor(10792803);
            graphics.drawRect(22, 123, 196, 157);
            graphics.setColor(0);
            graphics.setFont(GameUtil.font);
            int textX = 25;
            int textY = 126;
            TextRenderer.drawWrapped(graphics, split(screenData.getString("desc_0"), ':')[1],
                    textX, textY, 194, 150, 1);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel,
                    GameConnection.getInstance().game.softKeyBar, 1);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel,
                    GameConnection.getInstance().game.softKeyBar, 2);
        }
    }

    private void requestStudyList() {
        // `loading` stays true until the -6778 reply is loaded by `loadStudyItems`, which hides
        // the grid in `paint` meanwhile.
        GameUtil.loading = true;
        DataBean message = new DataBean();
        message.setMessageType((short) 6778);
        GameConnection.getInstance().sendMessage(message);
    }

    private void sendTrainRequest(byte b) {
        // "isshimen" is 0 when sent from mode 1 and 1 when sent from mode 3. The -6780 reply goes
        // to `handleTrainStatus`.
        DataBean message = new DataBean();//培训
        message.setMessageType((short) 6780);

        DebugLog.log("没有读取成功=" + npcId);
        message.put("npcid", npcId);
        message.put("isshimen", b);
        GameConnection.getInstance().sendMessage(message);
    }

    private void requestGatherInfo() {
        // The -6782 reply goes to `handleGatherStatus`, which sets `gatherState` and loads the
        // animation.
        DataBean message = new DataBean();
        message.setMessageType((short) 6782); // 玩家请求采集信息
        DebugLog.log("6782=" + npcId);
        message.put("npcid", npcId);
        GameConnection.getInstance().sendMessage(message);
    }

    private void showMessage(int cmd, String desc) {
        // `cmd` becomes the dialog's action, which `onKeyPressed` reads back on dismissal to pick
        // the follow-up: 6779 returns to the grid, 6780 leaves, 6782 leaves or ends gathering.
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(cmd, 1, desc, null,
                new Image[] { context.screen.confirmIcon, context.screen.backIcon }, 200);
        GameUtil.showDialog(dialog);
    }

    private void requestSkillUpgrade(int skillId) {
        // The -6788 reply fills `skillLevel`, `mastery` and `nextMastery` for stage 2 and clears
        // `loading`.
        GameUtil.loading = true;
        DataBean message = new DataBean();
        message.setMessageType((short) 6788);
        message.put("skillid", skillId);
        GameConnection.getInstance().sendMessage(message);
    }

    private void requestCraft() {
        DataBean message = new DataBean();
        message.setMessageType((short) 6779);
        // The id is cast to byte, so only ids in -128..127 arrive unchanged. For example, 200
        // would be sent as -56.
        message.put("skillid", (byte) skillIds[selectedIndex]);
        GameConnection.getInstance().sendMessage(message);
    }

    /**
     * `message` must be non-null, because the log line after the null check calls `getString` on
     * it.
     */
    public void setData(DataBean message, byte kind, String title, int npcId) {
        this.kind = kind;
        screenData = message;
        title3 = title;
        LifeSkillScreen.npcId = npcId;
        if (screenData == null) {
            DebugLog.log("没有读取成功");
        }
        DebugLog.log(screenData.getString("name") + "000:0000"
                + screenData.getString("desc") + ":" + npcId);
    }

    public void onKeyPressed(int keyCode) {
        // An open dialog takes every key first. The action is read before `tickCountdown` touches
        // the dialog.
        if (GameUtil.dialogStack.size() > 0) {
            int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
            ((PopupDialog) GameUtil.dialogStack.lastElement()).tickCountdown();
            // Uses the non-short-circuit `|` on two booleans. Both codes dismiss the top dialog
            // and then apply the follow-up for its action. Other actions, such as 0 and 6790, only
            // close the dialog.
            if ((keyCode == 131072
                    | keyCode == 65536)) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                if (action == 6779) {
                    stage = 1;
                } else if (action == 6782) {
                    if (gatherState == 0) {
                        context.backToParentPage(this);
                    } else if (gatherState == 1) {
                        // Ends gathering early: sends the current count without incrementing it,
                        // and clears the flags so `paint` stops animating.
                        sendCollect(npcId, count);
                        gatherEnabled = false;
                        gatherStep = 0;
                        gathering = false;
                    }
                } else if (action == 6780) {
                    context.backToParentPage(this);
                }
                // Returning here keeps a dismiss key from also driving the screen underneath. Keys
                // other than the three dismiss codes fall through to the mode handling below.
                return;
            }
            // Same follow-ups as the branch above, for the other dismiss code.
            if (keyCode == 262144) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                if (action == 6779) {
                    stage = 1;
                } else if (action == 6782) {
                    if (gatherState == 0) {
                        context.backToParentPage(this);
                    } else if (gatherState == 1) {
                        sendCollect(npcId, count);
                        gatherEnabled = false;
                        gathering = false;
                        gatherStep = 0;
                    }
                } else if (action == 6780) {
                    context.backToParentPage(this);
                }
                return;
            }
        }
        if (mode == 0) {
            if (stage == 0) {
                if (keyCode == 262144) {
                    // The exit message 6888 is sent before the page is popped.
                    sendExit();
                    context.backToParentPage(this);
                } else {
                    if (keyCode == 131072) {
                        // `stage` switches to 1 at once. The grid stays hidden until the list
                        // reply clears `loading`.
                        requestStudyList();
                        stage = 1;
                    }
                }
            } else if (stage == 1) {
                if (keyCode == 262144) {
                    sendExit();
                    context.backToParentPage(this);
                    selectedIndex = 0;
                    DebugLog.log("跳回主界面");
                } else {
                    if (keyCode == 131072) {
                        // Only flags 1 and 2 fetch level and mastery (6788) before the detail
                        // view. Flags 3 and 4 only log, yet every flag moves to stage 2.
                        if (studyFlags[selectedIndex] == 1) {
                            DebugLog.log("请求锻造物品1");
                            requestSkillUpgrade(skillIds[selectedIndex]);
                        } else if (studyFlags[selectedIndex] == 2) {
                            DebugLog.log("请求锻造物品2");
                            requestSkillUpgrade(skillIds[selectedIndex]);
                        } else if (studyFlags[selectedIndex] == 3) {
                            DebugLog.log("请求锻造物品3");
                        } else if (studyFlags[selectedIndex] == 4) {
                            DebugLog.log("请求锻造物品4");
                        }
                        DebugLog.log("学习技能");
                        stage = 2;
                    } else {
                        // Navigation moves by 1 sideways and 2 vertically, and undoes any step
                        // that leaves 0..8. For example, index 7 plus 2 gives 9, which is over 8,
                        // so it stays at 7. The clamp uses 8, not the list length.
                        if (keyCode == 8192) {
                            selectedIndex++;
                            if (selectedIndex > 8)
                                selectedIndex--;
                        } else {
                            if (keyCode == 4096) {
                                selectedIndex--;
                                if (selectedIndex < 0)
                                    selectedIndex++;
                            } else {
                                if (keyCode == 16384) {
                                    selectedIndex -= 2;
                                    if (selectedIndex < 0)
                                        selectedIndex += 2;
                                } else {
                                    if (keyCode == 32768) {
                                        selectedIndex += 2;
                                        if (selectedIndex > 8)
                                            selectedIndex -= 2;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (stage == 2) {
                // All four flag branches behave alike: the back code returns to the grid, and
                // confirm sends a 6779 request for the selected skill.
                if (studyFlags[selectedIndex] == 1) {
                    if (keyCode == 262144) {
                        stage = 1;
                    } else {
                        if (keyCode == 131072) {
                            requestCraft();
                        }
                    }
                } else if (studyFlags[selectedIndex] == 2) {
                    if (keyCode == 262144) {
                        stage = 1;
                    } else {
                        if (keyCode == 131072) {
                            requestCraft();
                        }
                    }
                } else if (studyFlags[selectedIndex] == 3) {
                    if (keyCode == 262144) {
                        stage = 1;
                    } else {
                        if (keyCode == 131072) {
                            requestCraft();
                        }
                    }
                } else {
                    if (keyCode == 262144) {
                        stage = 1;
                    } else {
                        if (keyCode == 131072) {
                            requestCraft();
                        }
                    }
                }
            } else if (stage == 3) {
                // Back from stage 3 only re-requests the list. `stage` itself is not changed here.
                if (keyCode == 262144) {
                    requestStudyList();
                }
            }
        } else if (mode == 1) {
            // `trainState` becomes 1 only when `handleTrainStatus` receives "iscantra" 0. After
            // that, either key resets it and leaves the page.
            if (trainState == 0) {
                if (keyCode == 131072) {
                    sendTrainRequest((byte) 0);
                    DebugLog.log("发送6780指令");
                } else {
                    if (keyCode == 262144) {
                        sendExit();
                        context.backToParentPage(this);
                    }
                }
            } else if (trainState == 1) {
                if (keyCode == 131072) {
                    trainState = 0;
                    context.backToParentPage(this);
                } else {
                    if (keyCode == 262144) {
                        trainState = 0;
                        context.backToParentPage(this);
                    }
                }
            }
        } else if (mode == 2) {
            // In state 1 any key stops gathering and sends the count reached so far. In state 2
            // keys are ignored until a reply arrives.
            if (gatherState == 0) {
                if (keyCode == 262144) {
                    context.backToParentPage(this);
                }
            } else if (gatherState == 1) {
                sendCollect(npcId, count);
                gatherEnabled = false;
                gathering = false;
                gatherStep = 0;
            }
        } else if (mode == 3) {
            // Same confirm and back handling as mode 1 state 0, but the training request carries
            // flag 1 and no exit message is sent on back.
            if (keyCode == 131072) {
                sendTrainRequest((byte) 1);
                DebugLog.log("发送6780指令");
            } else {
                if (keyCode == 262144) {
                    context.backToParentPage(this);
                }
            }
        }
    }

    /**
     * Bar length comes from `currentValue` and `maxValue` over `maxBars` units. `fillPercent` is
     * not read in this method.
     */
    void drawProgressBar(Graphics g, int maxValue, int currentValue, int fillPercent,
                         int maxBars, Image leftCap, Image fillTile, int x, int y, int rightCapX) {
        // A zero maximum is replaced by 150, so the division below cannot divide by zero.
        int barMaxValue = maxValue == 0 ? 150 : maxValue; // 最大值为0时用150，避免除以0
        // Integer steps that work out to about `currentValue * maxBars / maxValue`. For example,
        // 50 of 100 with 150 bars gives 75000 / 100 = 750, then 7500 / 100 = 75. The first product
        // exceeds int range once `currentValue` passes about 1,431,655 with 150 bars.
        int progress = (currentValue * 10 * maxBars) / barMaxValue * 10 / 100;
        // A progress of 0 draws nothing, and a progress above `maxBars` also draws nothing. A
        // progress of exactly 1 shows only the left cap.
        if (progress > 0 && progress <= 1) {
            g.drawImage(leftCap, x, y, 0);
        } else if (progress > 1 && progress <= maxBars - 1) {
            g.drawImage(leftCap, x, y, 0);
            // Draws `progress + 1` tiles placed end to end after the left cap. For example, 75
            // gives 76 tiles, the last starting at x + capWidth + 75 * tileWidth.
            for (int i = 1; i <= progress + 1; i++) {
                g.drawImage(fillTile, x + leftCap.getWidth() + fillTile.getWidth() * (i - 1), y, 0);
            }
        } else if (progress == maxBars) { // 完全填满时
            g.drawImage(leftCap, x, y, 0);
            for (int i = 1; i <= progress + 1; i++) {
                g.drawImage(fillTile, x + leftCap.getWidth() + fillTile.getWidth() * (i - 1), y, 0);
            }
            // 在进度条的最右端绘制与左侧帽子相同的图片
            GameUtil.drawImage(g, leftCap, rightCapX, y, 1);
        }
    }

    // 采集
    private void sendCollect(int npcId, int count) {
        // Callers pass the static `npcId`, and that static value is what is sent, together with
        // the count as "num". The -6790 reply goes to `handleCollect`.
        DataBean mes = new DataBean();
        mes.setMessageType((short) 6790);
        DebugLog.log("6790=" + LifeSkillScreen.npcId);
        mes.put("npcid", LifeSkillScreen.npcId);
        mes.put("num", count);
        GameConnection.getInstance().sendMessage(mes);
    }

    void sendExit() {
        // Sent when backing out of mode 0 stages 0 and 1 and out of mode 1, before the page is
        // popped.
        DataBean message = new DataBean();
        message.setMessageType((short) 6888);
        DebugLog.log("cmd = " + (short) 6888);
        GameConnection.getInstance().sendMessage(message);
    }

    /**
     * Replies use the negated request number, for example -6778 answers the 6778 list request. Any
     * exception is caught and printed, so a reply that fails partway leaves the fields it already
     * set.
     */
    public void onMessage(DataBean message) {
        try {
            short cmd = message.getMessageType();
            DebugLog.log("cmd=" + cmd);
            switch (cmd) {
                case -6790:
                    handleCollect(message);
                    break;
                case -6788:
                    skillLevel = message.getInt("level");
                    DebugLog.log("skilllevel=" + skillLevel);
                    mastery = message.getInt("mastery");
                    DebugLog.log("mastery=" + mastery);
                    nextMastery = message.getInt("nextmaster");
                    DebugLog.log("nextmaster=" + nextMastery);
                    GameUtil.loading = false;
                    break;
                case -6785:
                    byte state = message.getByte("result");
                    String desc = message.getString("desc");
                    DebugLog.log("desc=" + desc);
                    PopupDialog dialog = new PopupDialog();
                    // Action 0 matches no follow-up in `onKeyPressed`, so dismissing this dialog
                    // only closes it.
                    dialog.initListDialog(0, 1, desc, null,
                            new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 205);
                    GameUtil.showDialog(dialog);
                    break;
                case -6784:
                    // Fills three parallel arrays, one entry per product, all sized to the
                    // vector's length.
                    produceList = message.getVector("lifeproduces");
                    int listSize = produceList.size();
                    produceIds = new String[listSize];
                    produceNames = new String[listSize];
                    produceSkillIds = new int[listSize];
                    for (int i = 0; i < listSize; i++) {
                        DataBean item = (DataBean) produceList.elementAt(i);
                        produceIds[i] = item.getString("produceid");
                        DebugLog.log("PeifangId[" + i + "]" + produceIds[i]);
                        produceNames[i] = item.getString("produce");
                        DebugLog.log("PeifangName[" + i + "]" + produceNames[i]);
                        produceSkillIds[i] = item.getInt("skillid");
                        DebugLog.log("SkillId[" + i + "]" + produceSkillIds[i]);
                    }
                    break;
                case -6782:
                    handleGatherStatus(message);
                    break;
                case -6780:
                    handleTrainStatus(message);
                    break;
                case -6779:
                    handleStudyResult(message);
                    break;
                case -6778:
                    handleStudyList(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理采集信息
    private void handleCollect(DataBean message) {
        // Shows the server's text with action 6790, which has no special follow-up, and returns to
        // the parent page straight away.
        String result = message.getString("desc");
        DebugLog.log("CaijiStr=" + result);
        showMessage(6790, result);
        context.backToParentPage(this);
    }

    // 处理学习结果
    private void handleStudyResult(DataBean message) {
        // State 2 turns the selected slot's flag into 2, so the detail view switches to "cannot
        // upgrade". The dialog's action 6779 returns to the grid when dismissed.
        description = message.getString("result");
        studyState = message.getByte("state");
        DebugLog.log("Study=" + studyState);
        if (studyState == 2) {
            studyFlags[selectedIndex] = 2;
        }
        showMessage(6779, description);
        DebugLog.log("result=" + description);
    }

    // 处理采集状态
    private void handleGatherStatus(DataBean message) {
        // 0 opens a refusal dialog whose dismissal leaves the page. 1 loads the animation for the
        // given type (type 3 reads "/res/UI/lifeAction_3.bin") for `paint` to play. Any other
        // value leaves `paint` idle.
        gatherState = message.getByte("isgather");
        description = message.getString("des");
        gatherType = message.getByte("type");
        DebugLog.log("IsCanCai=" + gatherState);
        if (gatherState == 0) {
            showMessage(6782, "不能采集");
        } else if (gatherState == 1) {
            lifeActionData = new SpriteSheet("/res/UI/lifeAction_" + gatherType + ".bin", "/res/UI/", true);
            LifeSkillScreen.gathering = true;
        }
        DebugLog.log("desc=" + description);
    }

    // 处理培训状态
    private void handleTrainStatus(DataBean message) {
        // Only "iscantra" 0 is acted on: it stores the info text, sets `trainState` to 1 and shows
        // a dialog with action 6780, whose dismissal leaves the page.
        canTrain = message.getByte("iscantra");
        DebugLog.log("iscantra=" + canTrain);
        if (canTrain == 0) {
            trainInfo = message.getString("info");
            trainState = 1;
            showMessage(6780, trainInfo);
            DebugLog.log("info=" + trainInfo);
        }
    }

    // 处理学习列表
    private void handleStudyList(DataBean message) {
        // `studyCount` sizes every per-slot array before `loadStudyItems` fills them, so all of
        // them share one index range.
        studyList = message.getVector("studyList");
        studyCount = studyList.size();
        DebugLog.log("size=" + studyCount);
        skillIds = new int[studyCount];
        names = new String[studyCount];
        descriptions = new String[studyCount];
        spareNames1 = new String[studyCount];
        spareNames2 = new String[studyCount];
        spareNames3 = new String[studyCount];
        icons = new String[studyCount];
        skillImages = new Image[studyCount];
        studyFlags = new byte[studyCount];
        loadStudyItems(studyList);
    }

    /**
     * Logs and returns null when the image cannot be created, so callers may receive null.
     */
    public static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (Exception e) {
            DebugLog.log("创建图片失败" + e.toString() + ";图片:"
                    + path);
        }
        return image;
    }

    /**
     * Each icon is queued and loaded right away so its image is ready when stored. Clearing
     * `loading` at the end lets `paint` draw the grid.
     */
    private void loadStudyItems(Vector list) {
        if (list == null) {
            DebugLog.log("生活技能为空");
            return;
        }
        int idx = 0;
        for (idx = 0; idx < studyCount; idx++) {
            DataBean item = (DataBean) list.elementAt(idx);
            skillIds[idx] = item.getInt("id");
            names[idx] = item.getString("pname");
            descriptions[idx] = item.getString("pdescription");
            icons[idx] = item.getString("icon");
            imageLoader.addPending(icons[idx]);
            imageLoader.loadPending();
            skillImages[idx] = imageLoader.getImage(icons[idx]);
            studyFlags[idx] = item.getByte("flag");
            DebugLog.log("IsUpgrade[" + idx + "]" + studyFlags[idx]);
            DebugLog.log("id[" + idx + "]" + skillIds[idx]);
            DebugLog.log("Pname[" + idx + "]" + names[idx]);
            DebugLog.log("pdescription[" + idx + "]" + this.descriptions[idx]);
        }
        GameUtil.loading = false;
    }

    /**
     * Quote-aware split. Separators inside double quotes stay in the piece, and the quote marks
     * are kept. For example, `a:"b:c"` gives `a` and `"b:c"`.
     */
    public String[] split(String data, char spliter) {
        String[] result = (String[]) null;
        Vector parts = new Vector();
        StringBuffer buffer = new StringBuffer();
        int quoteDepth = 0;
        for (int i = 0; i < data.length(); i++) {
            char curChar = data.charAt(i);
            if (curChar == spliter) {
                if (quoteDepth == 0) {
                    // A separator at position 0 emits no empty first piece, so ":abc" gives only
                    // "abc". Later consecutive separators still emit empty pieces, so "a::b" gives
                    // "a", "", "b".
                    if (i != 0) {
                        parts.addElement(buffer.toString());
                        buffer = new StringBuffer();
                    }
                } else {
                    buffer.append(curChar);
                }
            } else if (curChar == '"') {
                if (quoteDepth == 0) {
                    // Depth only toggles between 0 and 1, so quotes cannot nest.
                    quoteDepth++;
                } else {
                    quoteDepth--;
                }
                buffer.append(curChar);
            } else {
                buffer.append(curChar);
            }
        }
        // Only the final piece is trimmed, and it is dropped if blank. Earlier pieces keep their
        // spaces. An empty input returns an empty array.
        if (buffer.toString().trim().length() != 0) {
            parts.addElement(buffer.toString().trim());
        }
        result = new String[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            result[i] = parts.elementAt(i).toString();
        }
        return result;
    }
}
