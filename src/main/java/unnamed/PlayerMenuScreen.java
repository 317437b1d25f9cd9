/*
 * Full-screen picker over a Vector of Avatar objects with two modes: mode 0 pages through the
 * players ten at a time, and mode 1 shows a ten-entry action menu for the chosen player. Keys move
 * the cursor or change the page. Confirming in mode 0 switches to mode 1, and confirming in mode 1
 * sends the matching request through GameConnection or opens private chat. updatePageRange must
 * run whenever pageIndex changes, because it recomputes the visible slice, resets the selection
 * and sizes the panel. Server replies arrive in onMessage, which shows the tax reply text, opens a
 * BackpackScreen filled with a player's details, or records team membership.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerMenuScreen extends BasePage {

 private int pageIndex;
 private int mode;
 /**
  * Last page number, computed as (size - 1) / 10; with 0 players, Java's integer truncation also
  * gives 0.
  */
 private int maxPageIndex;
 private Vector players;
 /**
  * Absolute index into players; in list mode it stays within startIndex to endIndex - 1.
  */
 private int selectedIndex;
 private Image arrowImage;
 /**
  * Paint counter that drives text scrolling. It grows by 2 on each paint and goes back to 0 after
  * passing 10000.
  */
 int tick;
 private int menuX;
 private int menuY;
 private int menuHeight;
 private int menuWidth;
 /**
  * True when a later page exists; the panel is then widened and an arrow is drawn.
  */
 private boolean hasNextPage;
 /**
  * Exclusive end of the visible slice of players.
  */
 private int endIndex;
 private int startIndex;
 /**
  * The order matches the menuCursor values handled in confirmSelection; number keys map to the
  * first eight entries.
  */
 private String[] menuItems = {"1.查看信息", "2.邀请组队", "3.私聊", "4.收徒", "5.拜师", "6.加为好友", "7.强制击杀", "8.切磋", "9.收税", "0.退出"};
 private int menuCursor = 0;
 /**
  * Scratch string reused by formatPlayerName.
  */
 private String tmpText;

 public PlayerMenuScreen(GamePlay context, Vector players) {
  super(context);
  this.pageIndex = 0;
  this.mode = 0;
  this.selectedIndex = 0;
  this.players = players;
  this.arrowImage = GameUtil.loadImage("/res/UI/jiantou.png");
  if (players != null) {
   this.maxPageIndex = (players.size() - 1) / 10;
  } else {
   this.maxPageIndex = 0;
  }
  this.updatePageRange();
 }

 public void paint(Graphics graphics) {
  this.tick += 2;
  if (this.tick > 10000) {
   this.tick = 0;
  }

  // The scene is painted first so that the panels appear on top of it.
  this.context.scene.paint(graphics);
  graphics.setFont(GameUtil.font);
  switch (this.mode) {
      case 0:
          this.paintPlayerList(graphics);
          break;
      case 1:
          this.paintActionMenu(graphics);
          break;
      default:
  }

  this.context.graphics.setClip(0, 0, 240, 320);
  this.context.screen.drawSoftKey(this.context.screen.okLabel, this.context.screen.softKeyBar, 1);
  this.context.screen.drawSoftKey(this.context.screen.backLabel, this.context.screen.softKeyBar, 2);
 }

 private void paintPlayerList(Graphics graphics) {
  if (this.players != null && this.players.size() > 0) {
   this.context.screen.drawPanel(this.menuX, this.menuY, this.menuWidth, this.menuHeight);
   graphics.setClip(0, 0, 240, 320);

   for (int idx = this.startIndex; idx < this.endIndex; ++idx) {
    // Stops drawing if the slice reaches past the current end of the list.
    if (idx >= this.players.size()) {
     return;
    }

    Avatar avatar = (Avatar) this.players.elementAt(idx);
    if (this.selectedIndex == idx) {
     // Rows are 22 pixels apart inside the panel; style 1 marks the selected row.
     this.drawBox(graphics, this.menuX + 10, this.menuY + 10 + (idx - this.startIndex) * 22, 201, 20, (byte) 1);
    } else {
     this.drawBox(graphics, this.menuX + 10, this.menuY + 10 + (idx - this.startIndex) * 22, 201, 20, (byte) 0);
    }

    graphics.setColor(0);
    int textOffset = 0;
    // When showShadow is 1, a head icon fills the first 22 pixels of the row and the text moves
    // right by the same amount.
    if (avatar.showShadow == 1) {
     textOffset = 22;
     this.context.scene.drawHeadIcon(graphics, this.menuX + 11, this.menuY + 11 + (idx - this.startIndex) * 22 + 3, 0);
    }

    boolean selected = false;
    if (this.selectedIndex == idx) {
     selected = true;
    }

    this.drawScrollingText((idx + 1) + "." + this.formatPlayerName(avatar), this.menuX + 11 + textOffset, this.menuY + 11 + (idx - this.startIndex) * 22, 199, this.tick, 20, graphics, 0, selected);
   }

   if (this.hasNextPage) {
    // Anchor 40 is RIGHT|BOTTOM, so the arrow ends at the panel's right edge, at half its height.
    graphics.drawImage(this.arrowImage, this.menuX + this.menuWidth - 8, this.menuY + this.menuHeight / 2, 40);
   }
  } else {
   // With an empty list, a fixed-size panel holding a notice replaces the list.
   this.menuX = 9;
   this.menuY = 71;
   this.context.screen.drawPanel(this.menuX, this.menuY, 221, 40);
   graphics.setClip(0, 0, 240, 320);
   graphics.setColor(0);
   graphics.drawString("附近没有玩家", this.menuX + 10, this.menuY + 10, 20);
  }

 }

 private void updatePageRange() {
  if (this.players != null && this.players.size() > 0) {
   // Example: with 23 players, maxPageIndex is 2. On page 2, start is 20 and end 30 is cut to 23,
   // giving 3 rows, so menuY = 153 - 2*13 = 127 and menuHeight = 40 + 2*22 = 84. Each extra row
   // moves the top up 13 pixels while the height grows 22, so fuller pages sit higher on screen.
   this.endIndex = 10 + this.pageIndex * 10;
   this.startIndex = this.pageIndex * 10;
   if (this.endIndex > this.players.size()) {
    this.endIndex = this.players.size();
   }

   // Any page change puts the selection on the first row of the new page.
   this.selectedIndex = this.startIndex;
   if (this.players.size() > 0) {
    this.menuY = 153 - (this.endIndex - this.startIndex - 1) * 13;
    this.menuHeight = 40 + (this.endIndex - this.startIndex - 1) * 22;
   } else {
    this.menuY = 153;
    this.menuHeight = 40;
   }

   this.menuX = 9;
   if (this.pageIndex < this.maxPageIndex) {
    this.menuWidth = 226;
    this.hasNextPage = true;
   } else {
    this.menuWidth = 221;
    this.hasNextPage = false;
   }
  }

 }

 private void paintActionMenu(Graphics graphics) {
  // Overwrites menuX and menuY with the action-menu layout; updatePageRange restores the list
  // layout when option 9 returns to mode 0.
  this.menuX = 39;
  this.menuY = 38;
  Avatar avatar = (Avatar) this.players.elementAt(this.selectedIndex);
  this.context.screen.drawPanel(this.menuX, this.menuY, 161, 38);
  this.drawBox(graphics, this.menuX + 9, this.menuY + 9, 143, 20, (byte) 0);
  // The name header is drawn with selected set to false, so a long name is clipped rather than
  // scrolled.
  this.drawScrollingText(this.formatPlayerName(avatar), this.menuX + 10, this.menuY + 10, 141, this.tick, 20, graphics, 0, false);
  this.menuX = 39;
  this.menuY = 77;
  this.context.screen.drawPanel(this.menuX, this.menuY, 161, 238);
  graphics.setClip(0, 0, 240, 320);

  // The row at menuCursor is highlighted with style 1; the 238-pixel panel fits ten 22-pixel rows.
  for (int row = 0; row < this.menuItems.length; ++row) {
   if (this.menuCursor == row) {
    this.drawBox(graphics, this.menuX + 10, this.menuY + 10 + row * 22, 141, 20, (byte) 1);
   } else {
    this.drawBox(graphics, this.menuX + 10, this.menuY + 10 + row * 22, 141, 20, (byte) 0);
   }

   graphics.setColor(0);
   graphics.drawString(this.menuItems[row], this.menuX + 37, this.menuY + 11 + row * 22, 20);
  }

 }

 private void drawBox(Graphics graphics, int x, int y, int width, int height, byte style) {
  // Style 0 is a plain row and style 1 a highlighted row; any other style draws nothing.
  if (style == 0) {
   graphics.setColor(13163124);
   graphics.fillRect(x, y, width, height);
   graphics.setColor(10792803);
   graphics.drawRect(x, y, width, height);
  } else if (style == 1) {
   graphics.setColor(15116610);
   graphics.fillRect(x, y, width, height);
   graphics.setColor(16760918);
   graphics.drawRect(x, y, width, height);
  }

 }

 private String formatPlayerName(Avatar avatar) {
  // Builds the label from the first character of headId in brackets, then the player name and the
  // level. It then adds the title in angle brackets when the title is non-empty, and a team marker
  // when unusedFlagH is 1.
  this.tmpText = "【" + avatar.headId.substring(0, 1) + "】" + avatar.playerName + "(" + avatar.level + "级)";
  if (avatar.titleText != null && !"".equals(avatar.titleText)) {
   this.tmpText = this.tmpText + "<" + avatar.titleText + ">";
  }

  if (avatar.unusedFlagH == 1) {
   this.tmpText = this.tmpText + "(队伍)";
  }

  return this.tmpText;
 }

 private void drawScrollingText(String text, int x, int y, int width, int scrollPos, int align, Graphics graphics, int color, boolean selected) {
  graphics.setColor(color);
  if (text == null) {
   return;
  }

  graphics.setClip(x, y, width, GameUtil.font.getHeight());
  // The scroll position cycles over textWidth + width pixels. With width 199 and a 250-pixel text
  // the cycle is 449, and tick 100 gives shift 103, so the text is drawn at x + 96. As tick grows,
  // the text slides left from the right edge until it leaves, then starts again.
  int shift = scrollPos % (GameUtil.font.stringWidth(text) + width) + 3;
  // Only the selected row scrolls, and only when its text is wider than the box; otherwise the
  // text is drawn at x and clipped.
  if (GameUtil.font.stringWidth(text) > width && selected) {
   this.drawAlignedText(text, x + width - shift, y, align, graphics);
  } else {
   this.drawAlignedText(text, x, y, align, graphics);
  }

  graphics.setClip(0, 0, 240, 320);
 }

 private void drawAlignedText(String text, int x, int y, int align, Graphics graphics) {
  // The BOTTOM (32) and BASELINE (64) anchor bits are swapped for TOP (16), and y is raised by one
  // font height to make up for it.
  if ((align & 96) != 0) {
   align = align & -97 | 16;
   y -= GameUtil.font.getHeight();
  }

  graphics.drawString(text, x, y - 0, align);
 }

 public void onKeyPressed(int key) {
  DebugLog.log("OnKeyDown");
  // An open dialog consumes the key: the top dialog is popped and nothing else happens.
  if (GameUtil.dialogStack.size() > 0) {
   GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
  } else if (key == 8192) {
   this.nextPage();
  } else if (key == 4096) {
   this.prevPage();
  } else if (key == 16384) {
   this.moveUp();
  } else if (key == 32768) {
   this.moveDown();
  } else if (key == 262144) {
   this.goBack();
  } else if (key != 131072 && key != 65536) {
   // In list mode these keys open the action menu with that action already highlighted; in action
   // mode they run the action.
   if (key == 2) {
    this.menuCursor = 0;
    this.confirmSelection();
   } else if (key == 4) {
    this.menuCursor = 1;
    this.confirmSelection();
   } else if (key == 8) {
    this.menuCursor = 2;
    this.confirmSelection();
   } else if (key == 16) {
    this.menuCursor = 3;
    this.confirmSelection();
   } else if (key == 32) {
    this.menuCursor = 4;
    this.confirmSelection();
   } else if (key == 64) {
    this.menuCursor = 5;
    this.confirmSelection();
   } else if (key == 128) {
    this.menuCursor = 6;
    this.confirmSelection();
   } else if (key == 256) {
    this.menuCursor = 7;
    this.confirmSelection();
   }
  } else {
   this.confirmSelection();
  }

 }

 private void confirmSelection() {
  // With no players, confirming just leaves the screen.
  if (this.players != null && this.players.size() > 0) {
   if (this.mode == 1) {
    if (this.menuCursor == 0) {
     // Sets the global loading flag; onMessage clears it when the -6201 reply arrives.
     GameUtil.loading = true;
     this.context.scene.sendRoleRequest(((Avatar) this.players.elementAt(this.selectedIndex)).id);
    } else if (this.menuCursor == 1) {
     this.sendRoleRequest(1300, ((Avatar) this.players.elementAt(this.selectedIndex)).id);
     this.context.setCurrentPage(this.context.scene);
    } else if (this.menuCursor == 2) {
     // Private chat does not send anything here: it stores the target on the scene and opens text
     // input.
     if (((Avatar) this.players.elementAt(this.selectedIndex)).id == this.context.scene.hero.id) {
      this.showMessage(0, "你不能对自己进行这项操作！");
     } else {
      this.context.scene.chatTargetId = ((Avatar) this.players.elementAt(this.selectedIndex)).id;
      this.context.scene.chatTargetName = ((Avatar) this.players.elementAt(this.selectedIndex)).playerName;
      this.context.screen.showTextInput("私聊", 20, 14);
      this.context.setCurrentPage(this.context.scene);
     }
    } else if (this.menuCursor == 3) {
     // Actions 3 and 4 both send message type 1405 and differ only in the type byte, 2 or 1.
     this.sendSocialRequest(((Avatar) this.players.elementAt(this.selectedIndex)).id, (byte) 2, (byte) 1);
     this.context.setCurrentPage(this.context.scene);
    } else if (this.menuCursor == 4) {
     this.sendSocialRequest(((Avatar) this.players.elementAt(this.selectedIndex)).id, (byte) 1, (byte) 1);
     this.context.setCurrentPage(this.context.scene);
    } else if (this.menuCursor == 5) {
     // Actions 5 and 8 stay on this screen after sending.
     this.sendRoleRequest(1400, ((Avatar) this.players.elementAt(this.selectedIndex)).id);
    } else if (this.menuCursor == 6) {
     // Actions 6 and 7 share message type 1010 and differ only in the type byte, 0 or 1.
     this.sendRoleTypeRequest(1010, ((Avatar) this.players.elementAt(this.selectedIndex)).id, (byte) 0);
     this.context.setCurrentPage(this.context.scene);
    } else if (this.menuCursor == 7) {
     this.sendRoleTypeRequest(1010, ((Avatar) this.players.elementAt(this.selectedIndex)).id, (byte) 1);
     this.context.setCurrentPage(this.context.scene);
    } else if (this.menuCursor == 8) {
     this.sendTaxRequest(((Avatar) this.players.elementAt(this.selectedIndex)).id);
    } else if (this.menuCursor == 9) {
     // Exit goes back to list mode; updatePageRange restores the list layout but also moves the
     // selection to the first row of the page.
     this.mode = 0;
     this.updatePageRange();
    }
   } else if (this.mode == 0) {
    // In list mode, confirming only opens the action menu; menuCursor keeps its last value.
    this.mode = 1;
   }
  } else {
   this.context.backToParentPage(this);
  }

 }

 /**
  * Every branch returns to the parent page, so Back leaves the screen from either mode.
  */
 private void goBack() {
  if (this.players != null && this.players.size() > 0) {
   if (this.mode == 1) {
    this.context.backToParentPage(this);
   } else if (this.mode == 0) {
    this.context.backToParentPage(this);
   }
  } else {
   this.context.backToParentPage(this);
  }

 }

 /**
  * Moves the cursor down in the active mode, wrapping from the last action to the first, or from
  * the last row of the page to its first.
  */
 private void moveDown() {
  DebugLog.log("onVkDownDown");
  if (this.players != null && this.players.size() > 0) {
   if (this.mode == 1) {
    ++this.menuCursor;
    if (this.menuCursor >= this.menuItems.length) {
     this.menuCursor = 0;
    }
   } else if (this.mode == 0) {
    ++this.selectedIndex;
    if (this.selectedIndex >= this.endIndex) {
     this.selectedIndex = this.startIndex;
    }
   }
  }

 }

 /**
  * Works like moveDown but moves up, wrapping from the first entry to the last.
  */
 private void moveUp() {
  if (this.players != null && this.players.size() > 0) {
   if (this.mode == 1) {
    --this.menuCursor;
    if (this.menuCursor < 0) {
     this.menuCursor = this.menuItems.length - 1;
    }
   } else if (this.mode == 0) {
    --this.selectedIndex;
    if (this.selectedIndex < this.startIndex) {
     this.selectedIndex = this.endIndex - 1;
    }
   }
  }

 }

 /**
  * Paging works only in list mode, is held at page 0, and then recomputes the visible slice.
  */
 private void prevPage() {
  if (this.players != null && this.players.size() > 0 && this.mode == 0) {
   --this.pageIndex;
   if (this.pageIndex < 0) {
    this.pageIndex = 0;
   }

   this.updatePageRange();
  }

 }

 /**
  * Held at maxPageIndex, so pressing on the last page only redraws that page with the selection
  * reset.
  */
 private void nextPage() {
  if (this.players != null && this.players.size() > 0 && this.mode == 0) {
   ++this.pageIndex;
   if (this.pageIndex > this.maxPageIndex) {
    this.pageIndex = this.maxPageIndex;
   }

   this.updatePageRange();
  }

 }

 private void sendRoleRequest(int msgType, int roleId) {
  // When the target is the player's own hero, shows a refusal popup instead of sending.
  if (roleId == this.context.scene.hero.id) {
   this.showMessage(0, "你不能对自己进行这项操作！");
  } else {
   DataBean msg = new DataBean();
   msg.setMessageType((short) msgType);
   msg.put("roleId", roleId);
   GameConnection.getInstance().sendMessage(msg);
  }

 }

 private void showMessage(int type, String text) {
  PopupDialog dialog = new PopupDialog();
  // Builds a list dialog with confirm and back icons and shows it through GameUtil.showDialog.
  dialog.initListDialog(type, 1, text, (Vector) null, new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 200);
  GameUtil.showDialog(dialog);
 }

 private void sendRoleTypeRequest(int msgType, int roleId, byte type) {
  if (roleId == this.context.scene.hero.id) {
   this.showMessage(0, "你不能对自己进行这项操作！");
  } else {
   DataBean msg = new DataBean();
   msg.setMessageType((short) msgType);
   msg.put("roleId", roleId);
   msg.put("type", type);
   GameConnection.getInstance().sendMessage(msg);
  }

 }

 private void sendTaxRequest(int roleId) {
  if (roleId == this.context.scene.hero.id) {
   this.showMessage(0, "你不能对自己进行这项操作！");
  } else {
   DataBean msg = new DataBean();
   msg.setMessageType((short) 9320);
   msg.put("roleId", roleId);
   GameConnection.getInstance().sendMessage(msg);
  }

 }

 private void sendSocialRequest(int roleId, byte type, byte socialType) {
  // Sends a 1405 social request with no check on whether the target is the hero.
  DataBean msg = new DataBean();
  msg.setMessageType((short) 1405);
  msg.put("roleId", roleId);
  msg.put("type", type);
  msg.put("socialType", socialType);
  GameConnection.getInstance().sendMessage(msg);
 }

 public void onKeyReleased(int keyCode) {
 }

 public void onPause() {
 }

 public void onMessage(DataBean message) {
  try {
      // The reply types handled are -9320 (the tax request reply, shown as text), -6201 (a
      // player's profile and equipment) and -1300 (the team reply).
      switch (message.getMessageType()) {
          case -9320:
              this.showMessage(0, message.getString("desc"));
              break;
          case -6201:
              GameUtil.loading = false;
              Object o = null;
              // The backpack page is created and switched to first; the profile fields go to
              // context.screen and the equipment list goes to the new page.
              BackpackScreen backpack = new BackpackScreen(this.context, 8, 0);
              GameScreen.game.switchPage(this, backpack);
              this.context.screen.roleName = message.getString("name");
              this.context.screen.roleLevel = message.getByte("level");
              this.context.screen.profession = message.getString("profession");
              this.context.screen.tongName = message.getString("tongName");
              this.context.screen.title = message.getString("chenghao");
              this.context.screen.nation = message.getString("guojia");
              // A null tongName is replaced by the empty string.
              if (this.context.screen.tongName == null) {
                  this.context.screen.tongName = "";
              }

              Vector vector = message.getVector("goods");
              if (vector != null) {
                  DebugLog.log(new StringBuffer().append("<装备数量>").append(vector.size()).toString());
                  backpack.setEquipItems(vector);
              }
              break;

          case -1300:
              // Marks the hero as in a team; leaderId is set to the hero only when the reply's
              // leader byte is 1.
              this.context.scene.inTeam = true;
              this.context.scene.frozen = false;
              this.context.scene.leaderFlag = message.getByte("leader");
              if (this.context.scene.leaderFlag == 1) {
                  this.context.scene.leaderId = this.context.scene.hero.id;
              }
              break;

          default:
      }
  } catch (Exception e) {
      // Any error while reading a reply is printed and the rest of that message is skipped.
      e.printStackTrace();
  }

 }
}
