/*
 * Shows a five-tab chat window over the game map, lists chat history newest first, and turns key
 * presses and server replies into chat requests. The current tab chooses the channel filter
 * (channelType) and the input return id (retId). findEntry resolves the highlighted row into
 * targetId, targetName and propInstanceId, which the pop-up menu actions then send. onCountChanged
 * updates per-tab counts and the selection as messages arrive, and message 9999 maps the returned
 * retId to a chat type before retId is reset to the tab's value.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Selection state (selectedIndex, scrollOffset, visibleRows) is shared by paint, the key handler
 * and findEntry. It counts rows from the newest entry, so row 0 is the last element of
 * historyList.
 */
public class ChatPanel extends BasePage {
   /**
    * Tabs 0 to 3 use channelType values 0, 2, 3, 1; tab 4 lists the items vector instead of chat
    * history.
    */
   int currentTab = 0;
   int channelType = 0;
   int defaultRetId = 14;
   private int selectedIndex = 0;
   private int savedIndex = 0;
   private int panelWidth = 198;
   private int panelHeight = 254;
   private int panelX = 16;
   private int panelY = 48;
   /**
    * The return id passed to openInput and read back from message 9999; -1 on tab 4 turns off both
    * the input key and the menu key.
    */
   private int retId = 12;
   private int propInstanceId;
   private int scrollOffset;
   private int visibleRows = 11;
   private ChatMessage currentEntry = null;
   private String[] menuOptions = new String[]{"1.发言", "2.查看物品", "3.私聊", "4.发送邮件", "5.加为好友", "6.禁言", "7.文斗征战", "8.返回"};
   private String[] tabNames = new String[]{"综合", "私聊", "公会", "队伍", "系统"};
   /**
    * Index 0 is set when a type 2 message arrives and cleared while tab 1 is open; index 1 does
    * the same for type 3 and tab 2.
    */
   private boolean[] tabExpanded = new boolean[2];
   /**
    * While true, paint takes tab 0 rows by row number alone and ignores scrollOffset; the next up
    * or down key restores selectedIndex from savedIndex and sets scrollOffset back to 0.
    */
   private boolean pendingNewMessage = false;
   private String selectedText = null;
   public Vector items;
   /**
    * Kept apart from GameUtil.sharedScrollBuffer so the gmText line has its own buffer, separate
    * from the list rows.
    */
   public int[] textBuffer = new int[256];
   Image arrowImage;
   private String targetName;
   private int targetId = 0;
   /**
    * Per-tab message counts, used to clamp the down key and to locate entries in findEntry; slot 0
    * is always overwritten with the full history size.
    */
   public int[] messageCounts = new int[5];

   /**
    * The option menu starts closed; retId 17 is the tab 0 value from retIdForTab and replaces the
    * field's initial 12.
    */
   public ChatPanel(GamePlay gameContext, int tab) {
      super(gameContext);
      this.currentTab = tab;
      this.screen = new OptionMenu(this.context.screen);
      this.screen.open = false;
      this.screen.buildItems(this.menuOptions, new boolean[this.menuOptions.length], null);
      this.retId = 17;
      this.arrowImage = GameUtil.loadImage("/res/UI/jiantou.png");
   }

   public void clearTextBuffer() {
      for(int i = 0; i < this.textBuffer.length; ++i) {
         this.textBuffer[i] = 0;
      }

   }

   /**
    * Clips to one font-high strip so the long hint scrolls inside a 145-pixel box at the bottom of
    * the panel.
    */
   void drawHint(Graphics g) {
      String hint = "左、右方向键选择聊天频道，上、下方向键选择，左功能键对选中目标进行操作。中键可直接发起聊天。";
      int x = 48;
      int y = 300;
      int width = 145;
      g.setColor(0);
      g.setColor(16777215);
      g.setClip(x, y, width, GameUtil.font.getHeight());
      TextRenderer.drawScrolling(g, hint, x, y, width, GameUtil.font.getHeight(), 1, 45, true);
   }

   /**
    * Draws the map, the tab strip, the list for the current tab, then the hint and soft keys. The
    * two early returns inside the row loops also skip the hint and soft-key drawing.
    */
   public void paint(Graphics g) {
      GameScreen.mapLayer.draw(g, GameScreen.camera);
      g.setClip(0, 0, 240, 320);
      g.setFont(GameUtil.font);
      this.context.screen.drawPanel(10, 20, 220, 280);

      // Only four tab slots fit across the panel, each 51 pixels wide starting at x 17. Once tab 4
      // is reached, the names shift by one so slot 3 shows the last tab.
      for(int tab = 0; tab < 4; ++tab) {
         int offset = 0;
         int slot = tab == 0 ? 0 : tab;
         // the "system" tab replaces the first one when it is reached
         if (this.currentTab > 3) {
            offset = 1;
         }

         this.context.screen.drawTitle(this.tabNames[tab + offset], 17 + slot * 51, 3, 51, 23, 6, 4, 1);
      }

      // Opening tab 1 or 2 clears its flag, which lets setTabExpanded hide the tip when no flags
      // remain.
      if ((this.currentTab == 1 || this.currentTab == 2) && this.getTabExpanded()[this.currentTab - 1]) {
         this.setTabExpanded(false, this.currentTab - 1);
      }

      int selectedSlot = this.currentTab;
      if (this.currentTab > 3) {
         selectedSlot = this.currentTab - 1;
      }

      // The current tab is drawn again in style 0 over its unselected title; on tab 4 it lands in
      // slot 3 because of the shift above.
      this.context.screen.drawTitle(this.tabNames[this.currentTab], 17 + selectedSlot * 51, 3, 51, 23, 6, 4, 0);
      // blinking arrow points to the tabs that are out of view
      if (this.context.scene.frameCounter % 2 == 1) {
         if (this.currentTab == 3) {
            g.drawImage(this.arrowImage, 216 - this.arrowImage.getWidth() + 3, 11, 0);
         } else if (this.currentTab > 3) {
            GameUtil.drawImage(g, this.arrowImage, 0, 0, this.arrowImage.getWidth(), this.arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, 19, 11);
         }
      }

      g.setClip(0, 0, 240, 320);
      g.setFont(GameUtil.font);
      g.setColor(10792803);
      // Panel body starts 20 pixels above panelY so the gmText line fits above the first list row
      // at panelY + 5.
      g.drawRect(this.panelX + 5, this.panelY + 5 - 20, this.panelWidth, this.panelHeight);
      g.setColor(13163124);
      g.fillRect(this.panelX + 6, this.panelY + 6 - 20, this.panelWidth - 1, this.panelHeight - 1);
      if (this.currentTab != 4) {
         if (this.context.scene.historyList != null) {
            // Capped at the history size so short histories do not loop past the end on tab 0.
            this.visibleRows = 11;
            if (this.visibleRows > this.context.scene.historyList.size()) {
               this.visibleRows = this.context.scene.historyList.size();
            }

            if (this.context.scene.gmText != null) {
               this.context.scene.drawHeadIcon(g, this.panelX + 8, this.panelY + 10 - 20, 0);
               GameUtil.drawScrollingText(g, this.context.scene.gmText, this.panelX + 8 + 27, this.panelY + 5 - 20, this.panelWidth - 30, true, this.textBuffer);
            }

            if (this.currentTab == 0) {
               new ChatMessage();

               // Row r shows display index r + scrollOffset, read from historyList at size - 1 -
               // index. For example, with 20 messages and offset 3, row 0 shows element 16.
               for(int row = 0; row < this.visibleRows; ++row) {
                  int index = row + this.scrollOffset;
                  if (index >= this.context.scene.historyList.size()) {
                     return;
                  }

                  if (index == this.selectedIndex) {
                     g.setColor(6775420);
                     g.fillRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
                     g.setColor(16738560);
                     g.drawRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
                  }

                  ChatMessage message;
                  if (this.pendingNewMessage) {
                     message = (ChatMessage)this.context.scene.historyList.elementAt(this.context.scene.historyList.size() - 1 - row);
                  } else {
                     message = (ChatMessage)this.context.scene.historyList.elementAt(this.context.scene.historyList.size() - 1 - index);
                  }

                  int textX = 5;
                  int iconWidth = 0;
                  // Entries with a head icon shift the text right by 30 pixels and narrow its
                  // width by the same amount.
                  if (message.hasIcon == 1) {
                     textX = 35;
                     iconWidth = 30;
                     this.context.scene.drawHeadIcon(g, this.panelX + 8, this.panelY + 10 + row * GameUtil.font.getHeight(), 0);
                  }

                  // Only the highlighted row scrolls, and it shows selectedText from findEntry
                  // rather than this row's own text.
                  if (index == this.selectedIndex) {
                     GameUtil.drawScrollingText(g, this.selectedText, this.panelX + textX, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth - iconWidth, true, GameUtil.sharedScrollBuffer);
                  } else {
                     GameUtil.drawScrollingText(g, message.text, this.panelX + textX, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth - iconWidth, false, GameUtil.sharedScrollBuffer);
                  }
               }
            } else {
               // Filtered tabs walk the whole history from the newest entry and count only entries
               // on channelType. row advances per match, and rowIndex is matched against
               // selectedIndex.
               this.visibleRows = 11;
               new ChatMessage();
               int row = 0;

               for(int n = 0; n < this.context.scene.historyList.size(); ++n) {
                  int index = n + this.scrollOffset;
                  if (index >= this.context.scene.historyList.size()) {
                     break;
                  }

                  ChatMessage message = (ChatMessage)this.context.scene.historyList.elementAt(this.context.scene.historyList.size() - 1 - index);
                  int rowIndex = row + this.scrollOffset;
                  // Matches after the eleventh are skipped, but the loop still runs to the end of
                  // the history.
                  if (message.channel == this.channelType && row < this.visibleRows) {
                     if (rowIndex == this.selectedIndex) {
                        g.setColor(6775420);
                        g.fillRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
                        g.setColor(16738560);
                        g.drawRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
                     }

                     int textX = 5;
                     int iconWidth = 0;
                     if (message.hasIcon == 1) {
                        textX = 35;
                        iconWidth = 30;
                        this.context.scene.drawHeadIcon(g, this.panelX + 8, this.panelY + 10 + row * GameUtil.font.getHeight(), 0);
                     }

                     if (rowIndex == this.selectedIndex) {
                        GameUtil.drawScrollingText(g, this.selectedText, this.panelX + textX, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth - iconWidth, true, GameUtil.sharedScrollBuffer);
                     } else {
                        GameUtil.drawScrollingText(g, message.text, this.panelX + textX, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth - iconWidth, false, GameUtil.sharedScrollBuffer);
                     }

                     ++row;
                  }
               }
            }
         }
      } else if (this.items != null) {
         this.visibleRows = 11;
         if (this.visibleRows > this.items.size()) {
            this.visibleRows = this.items.size();
         }

         for(int row = 0; row < this.visibleRows; ++row) {
            int index = row + this.scrollOffset;
            if (index >= this.items.size()) {
               return;
            }

            if (index == this.selectedIndex) {
               g.setColor(6775420);
               g.fillRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
               g.setColor(16738560);
               g.drawRect(this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, GameUtil.font.getHeight());
            }

            GameUtil.drawScrollingText(g, (String)this.items.elementAt(this.items.size() - 1 - index), this.panelX + 5, this.panelY + 5 + row * GameUtil.font.getHeight(), this.panelWidth, this.selectedIndex == index, GameUtil.sharedScrollBuffer);
         }
      }

      this.drawHint(g);
      g.setClip(0, 0, 240, 320);
      this.context.screen.drawSoftKey(this.context.screen.okLabel, this.context.screen.softKeyBar, 1);
      this.context.screen.drawSoftKey(this.context.screen.backLabel, this.context.screen.softKeyBar, 2);
   }

   public void resetSelection() {
      this.selectedIndex = 0;
   }

   /**
    * Handles keys in three layers: an open dialog takes the confirm and back keys first, then the
    * open menu, then list navigation and tab switching. Keys 8192 and 4096 move to the next and
    * previous tab, wrapping between tabs 4 and 0.
    */
   public void onKeyPressed(int key) {
      // Any of the three keys closes only the topmost dialog and is consumed, so it does not also
      // reach the menu or the list.
      if (GameUtil.dialogStack.size() > 0 && (key == 131072 || key == 65536 || key == 262144)) {
         GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1); // the popup of a check or an error
         return;
      }
      if (this.screen.open) {
         if (key == 262144) {
            this.screen.open = false;
         } else if (key != 131072 && key != 65536) {
            // With the menu open, keys 2, 4, 8 … 256 pick menu options 1 to 8 directly, in the
            // same order as the pressSelect branch below.
            if (key == 2) {
               this.context.screen.openInput("聊天", 32, this.retId, this.targetName, null, this.currentTab, SettingsScreen.titles, true);
            } else if (key == 4) {
               this.sendViewGoods(this.propInstanceId, this.targetName);
            } else if (key == 8) {
               // Option 3 always uses return id 14, so onMessage sends the text as chat type 2
               // with the entered name, whatever the current tab.
               this.context.screen.openInput("聊天", 32, 14, this.targetName, null, this.currentTab, SettingsScreen.titles, true);
            } else if (key == 16) {
               // Mail and friend requests need a resolved target; targetId stays 0 until findEntry
               // has matched an entry.
               if (this.targetId != 0) {
                  MailScreen mail = new MailScreen(this.context, this, false);
                  mail.receiverName = this.targetName;
                  mail.setState((byte)4);
                  this.context.switchPage(this, mail);
               }
            } else if (key == 32) {
               if (this.targetId != 0) {
                  this.context.scene.sendMessage(1400, this.targetId);
               }
            } else if (key == 64) {
               this.sendMuteRequest(this.targetId);
            } else if (key == 128) {
               this.showMessage(0, "此功能暂未开放");
            } else if (key == 256) {
               this.screen.open = false;
            }
         } else {
            // The confirm keys act on the option currently highlighted in the menu, compared by
            // its full label text.
            String option = this.screen.pressSelect();
            DebugLog.log("菜单选择的功能:" + option);
            if (option != null) {
               if (option.equals("1.发言")) {
                  this.context.screen.openInput("聊天", 32, this.retId, this.targetName, null, this.currentTab, SettingsScreen.titles, true);
               } else if (option.equals("2.查看物品")) {
                  DebugLog.log("reqtype==========" + this.channelType);
                  DebugLog.log("propInstanceId==========" + this.propInstanceId);
                  this.sendViewGoods(this.propInstanceId, this.targetName);
               } else if (option.equals("3.私聊")) {
                  this.context.screen.openInput("聊天", 32, 14, this.targetName, null, this.currentTab, SettingsScreen.titles, true);
               } else if (option.equals("4.发送邮件")) {
                  if (this.targetId != 0) {
                     MailScreen mail = new MailScreen(this.context, this, false);
                     mail.receiverName = this.targetName;
                     mail.setState((byte)4);
                     this.context.switchPage(this, mail);
                  }
               } else if (option.equals("5.加为好友")) {
                  if (this.targetId != 0) {
                     this.context.scene.sendMessage(1400, this.targetId);
                  }
               } else if (option.equals("6.禁言")) {
                  this.sendMuteRequest(this.targetId);
               } else if (option.equals("7.文斗征战")) {
                  this.showMessage(0, "此功能暂未开放");
               } else if (option.equals("8.返回")) {
                  this.screen.open = false;
               }
            }
         }
      } else {
         // Key 16384 moves the selection back by one, clamped at 0. The view scrolls up only when
         // the selection passes above the first visible row.
         if (key == 16384) {
            if (this.currentTab != 4) {
               if (this.context.scene.historyList == null) {
                  return;
               }
            } else if (this.items == null) {
               return;
            }

            // Leaving the pending-new-message view puts back the selection saved by onCountChanged
            // before moving.
            if (this.pendingNewMessage) {
               this.selectedIndex = this.savedIndex;
               this.pendingNewMessage = false;
               this.scrollOffset = 0;
            }

            GameUtil.resetScroll();
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex < this.scrollOffset) {
               --this.scrollOffset;
               if (this.scrollOffset < 0) {
                  this.scrollOffset = 0;
               }
            }

            // Tab 4 rows are plain strings, so no target is resolved there and the previous target
            // fields stay in place.
            if (this.currentTab != 4) {
               this.currentEntry = this.findEntry(this.channelType);
               if (this.currentEntry != null) {
                  this.selectedText = this.currentEntry.text;
               }
            }
         } else if (key == 32768) {
            if (this.currentTab != 4) {
               if (this.context.scene.historyList == null) {
                  return;
               }
            } else if (this.items == null) {
               return;
            }

            if (this.pendingNewMessage) {
               this.selectedIndex = this.savedIndex;
               this.savedIndex = -1;
               this.pendingNewMessage = false;
               this.scrollOffset = 0;
            }

            GameUtil.resetScroll();
            ++this.selectedIndex;
            // Clamped to the tab's count minus one; with 3 messages and selectedIndex 2, pressing
            // gives 3, which is clamped back to 2. With a count of 0 this gives -1, which
            // findEntry later raises to 0.
            if (this.selectedIndex > this.messageCounts[this.currentTab] - 1) {
               this.selectedIndex = this.messageCounts[this.currentTab] - 1;
            }

            // Scrolls one row once the selection reaches past the last visible row; for example,
            // selectedIndex 11 with offset 0 and 11 rows gives offset 1.
            if (this.selectedIndex - this.scrollOffset >= this.visibleRows) {
               ++this.scrollOffset;
            }

            if (this.currentTab != 4) {
               this.currentEntry = this.findEntry(this.channelType);
               if (this.currentEntry != null) {
                  this.selectedText = this.currentEntry.text;
               }
            }
         } else if (key == 65536 && this.retId != -1 || key == 1 || key == 2 || key == 4 || key == 8 || key == 16 || key == 32 || key == 64 || key == 128 || key == 256 || key == 512) {
            DebugLog.log("retid====" + this.retId);
            this.context.screen.openInput("聊天", 32, this.retId, this.targetName, null, this.currentTab, SettingsScreen.titles, true);
         } else if (key == 131072 && this.retId != -1) {
            this.screen.open = true;
         } else if (key == 262144) {
            // The status request is sent before leaving; the return skips the tab switch below.
            GameConnection.getInstance().requestStatus();
            this.context.backToParentPage(this);
            return;
         }

         // Each tab switch sets channelType and retId to match retIdForTab. Tab 4 leaves
         // channelType as it was, so the target lookup after the switch still uses the previous
         // channel.
         switch(this.currentTab) {
         case 0:
            if (key == 8192) {
               this.currentTab = 1;
               this.channelType = 2;
               this.selectedIndex = 0;
               this.retId = 14;
               GameUtil.resetScroll();
            } else if (key == 4096) {
               this.currentTab = 4;
               this.selectedIndex = 0;
               this.retId = -1;
               GameUtil.resetScroll();
            }
            break;
         case 1:
            if (key == 8192) {
               this.currentTab = 2;
               this.channelType = 3;
               this.selectedIndex = 0;
               this.retId = 16;
               GameUtil.resetScroll();
            } else if (key == 4096) {
               this.currentTab = 0;
               this.channelType = 0;
               this.selectedIndex = 0;
               this.retId = 17;
               GameUtil.resetScroll();
            }
            break;
         case 2:
            if (key == 8192) {
               this.currentTab = 3;
               this.channelType = 1;
               this.selectedIndex = 0;
               this.retId = 13;
               GameUtil.resetScroll();
            } else if (key == 4096) {
               this.currentTab = 1;
               this.channelType = 2;
               this.selectedIndex = 0;
               this.retId = 14;
               GameUtil.resetScroll();
            }
            break;
         case 3:
            if (key == 8192) {
               this.currentTab = 4;
               this.selectedIndex = 0;
               this.retId = -1;
               GameUtil.resetScroll();
            } else if (key == 4096) {
               this.currentTab = 2;
               this.channelType = 3;
               this.retId = 16;
               this.selectedIndex = 0;
               GameUtil.resetScroll();
            }
            break;
         case 4:
            if (key == 4096) {
               this.currentTab = 3;
               this.channelType = 1;
               this.selectedIndex = 0;
               this.retId = 13;
               GameUtil.resetScroll();
            }

            if (key == 8192) {
               this.currentTab = 0;
               this.channelType = 0;
               this.selectedIndex = 0;
               this.retId = 17;
               GameUtil.resetScroll();
            }
         }

         // After any tab change, paging and the pending view are reset and the first row's entry
         // is resolved, so selectedText and the target fields match the new tab.
         if (key == 8192 || key == 4096) {
            this.pendingNewMessage = false;
            this.scrollOffset = 0;
            this.currentEntry = null;
            this.currentEntry = this.findEntry(this.channelType);
            if (this.currentEntry != null) {
               this.selectedText = this.currentEntry.text;
            }
         }
      }

   }

   /**
    * Shows a one-line list dialog with confirm and back icons; the dialog stack then takes the
    * next confirm or back key.
    */
   private void showMessage(int type, String text) {
      PopupDialog dialog = new PopupDialog();
      dialog.initListDialog(type, 1, text, null, new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 200);
      GameUtil.showDialog(dialog);
   }

   /**
    * Message -6310 carries a goods packet whose desc is shown in a text dialog. Message 9999
    * carries the entered text ("old"), the entered name ("newp") and the return id.
    */
   public void onMessage(DataBean msg) {
      DebugLog.log("msg：" + msg.getMessageType());
      switch(msg.getMessageType()) {
      case -6310:
         DataBean goods = msg.getPacket("goods");
         PopupDialog dialog = new PopupDialog();
         dialog.initTextDialog(0, goods.getString("desc"), this.context.screen.dialogIcon, 180);
         GameUtil.showDialog(dialog);
         break;
      case 9999:
         this.retId = msg.getInt("retid");
         String text = msg.getString("old");
         String speakName = msg.getString("newp");
         DebugLog.log("retid==" + this.retId);
         DebugLog.log("speakname==" + speakName);
         DebugLog.log("str==" + text);
         // Return ids map to chat types: 12→0, 13→1, 14→2, 16→3, 17→4, 18→9. Id 0 sends the text
         // as a plain 7001 request instead.
         if (this.retId == 12) {
            this.sendChatAction(0, text, (String)null);
         }

         if (this.retId == 13) {
            this.sendChatAction(1, text, (String)null);
         }

         // Type 2 needs a recipient; a null or empty name shows an error popup and nothing is
         // sent.
         if (this.retId == 14) {
            if (speakName != null && !speakName.equals("")) {
               this.sendChatAction(2, text, speakName);
            } else {
               this.showMessage(0, "私聊对象不能为空或自己");
            }
         }

         if (this.retId == 16) {
            this.sendChatAction(3, text, (String)null);
         }

         if (this.retId == 17) {
            this.sendChatAction(4, text, (String)null);
         }

         if (this.retId == 18) {
            this.sendChatAction(9, text, (String)null);
         }

         if (this.retId == 0) {
            this.sendStringRequest(text);
         }

         // retId may have been replaced by the message value, such as 12, 18 or 0, so it is set
         // back to the current tab's id.
         this.retId = this.retIdForTab(this.currentTab);
      }

   }

   /**
    * Indexed by tab number 0 to 4, giving 17, 14, 16, 13 and -1; any other value throws
    * ArrayIndexOutOfBoundsException.
    */
   public int retIdForTab(int tab) {
      int[] retIds = new int[]{17, 14, 16, 13, -1};
      return retIds[tab];
   }

   public void onPause() {
   }

   /**
    * Resolves selectedIndex into a history entry and copies its id, name and propId into the
    * target fields that the menu actions use. It returns null when the history is empty or the
    * selection is past its end.
    */
   private ChatMessage findEntry(int channel) {
      int count = 0;
      if (this.context.scene.historyList != null) {
         if (this.context.scene.historyList.size() <= 0 || this.selectedIndex + 1 > this.context.scene.historyList.size()) {
            return null;
         }

         if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         // Unfiltered tab: the display index maps straight to size - 1 - selectedIndex.
         if (channel == 0) {
            ChatMessage entry = (ChatMessage)this.context.scene.historyList.elementAt(this.context.scene.historyList.size() - 1 - this.selectedIndex);
            if (entry != null) {
               this.targetId = entry.id;
               this.targetName = entry.name;
               this.propInstanceId = entry.propId;
               return entry;
            }
         } else {
            // Filtered tabs scan from the oldest entry and count matches on the channel. Display
            // index i is the match numbered messageCounts[currentTab] - 1 - i; with a count of 5
            // and selectedIndex 0, the fifth match, count 4, is returned.
            for(int i = 0; i < this.context.scene.historyList.size(); ++i) {
               ChatMessage entry = (ChatMessage)this.context.scene.historyList.elementAt(i);
               if (entry.channel == channel) {
                  // list is shown newest first, so count from the end of the channel
                  if (count == this.messageCounts[this.currentTab] - 1 - this.selectedIndex) {
                     this.targetId = entry.id;
                     this.targetName = entry.name;
                     this.propInstanceId = entry.propId;
                     return entry;
                  }

                  ++count;
               }
            }
         }

         return null;
      } else {
         return null;
      }
   }

   public void sendStringRequest(String text) {
      DataBean request = new DataBean();
      request.setMessageType((short)7001);
      request.put("str", text);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Called when a message is counted. A nonzero type adds one to the tab's count, and types 2 and
    * 3 set the tab flags. If the tab is on screen, the selection is adjusted and the
    * pending-new-message view is turned on.
    */
   public void onCountChanged(int type, int tab, byte clearFlag) {
      if (type != 0) {
         if (type == 2) {
            this.setTabExpanded(true, 0);
         } else if (type == 3) {
            this.setTabExpanded(true, 1);
         }

         ++this.messageCounts[tab];
      }

      this.messageCounts[0] = this.context.scene.historyList.size();
      this.visibleRows = 11;
      if (this.currentTab == tab) {
         // Rows are listed from the end of historyList, so a newly added message pushes the others
         // down one row; the increment follows that shift while within the first ten rows.
         if (this.selectedIndex < this.visibleRows - 1 && this.messageCounts[this.currentTab] > 1) {
            ++this.selectedIndex;
         }

         if (this.selectedIndex < this.visibleRows - 1) {
            this.currentEntry = this.findEntry(this.channelType);
            if (this.currentEntry != null) {
               this.selectedText = this.currentEntry.text;
            }
         }

         // Keeps a deep selection on screen; for example, selectedIndex 12 with 11 rows gives
         // scrollOffset 2.
         if (this.selectedIndex > this.visibleRows - 1) {
            this.scrollOffset = this.selectedIndex - this.visibleRows + 1;
         }

         // savedIndex is capped at 10, the last visible row, and the up or down key restores it
         // when the pending view ends.
         this.savedIndex = this.selectedIndex > this.visibleRows - 1 ? this.visibleRows - 1 : this.selectedIndex;
         this.pendingNewMessage = true;
      }

      if (clearFlag == 1) {
         this.clearTextBuffer();
      }

      DebugLog.log("currentNum===========" + this.messageCounts[tab]);
   }

   /**
    * Sends a 7011 chat request: the type as a byte, the recipient name (null except for type 2)
    * and the text.
    */
   public void sendChatAction(int type, String text, String name) {
      DebugLog.log("type==" + type);
      DataBean request = new DataBean();
      request.setMessageType((short)7011);
      request.put("type", (byte)type);
      request.put("name", name);
      request.put("str", text);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Sends a 6310 request with the entry's propId and its sender name under the key playerId.
    */
   public void sendViewGoods(int id, String playerId) {
      DataBean request = new DataBean();
      request.setMessageType((short)6310);
      request.put("id", id);
      request.put("playerId", playerId);
      DebugLog.log("id===========" + id);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Sends a 7013 request for the given id; unlike mail and friend requests, it is sent even when
    * the id is 0.
    */
   public void sendMuteRequest(int id) {
      DataBean request = new DataBean();
      request.setMessageType((short)7013);
      request.put("id", id);
      GameConnection.getInstance().sendMessage(request);
   }

   public boolean hasExpandedTab() {
      for(int i = 0; i < this.tabExpanded.length; ++i) {
         if (this.tabExpanded[i]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the live array, so callers that write to it change the flags without showing or
    * hiding the tip.
    */
   public boolean[] getTabExpanded() {
      return this.tabExpanded;
   }

   /**
    * Setting any flag shows the "聊天" tip; clearing one hides it only when no flag is still set.
    */
   public void setTabExpanded(boolean expanded, int index) {
      this.tabExpanded[index] = expanded;
      if (expanded) {
         this.context.scene.showTip("聊天");
      } else if (!this.hasExpandedTab()) {
         this.context.scene.hideTip("聊天");
      }

   }
}
