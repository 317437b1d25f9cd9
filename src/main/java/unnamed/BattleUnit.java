/*
 * Holds the shared state and drawing of one combatant on the battle screen: hit points and mana
 * with their bars, a buff list shown as icons and a name summary, a rising damage or status
 * number, and a table from action names to animation rows. Subclasses fill actionSteps and supply
 * the abstract reactions, and setAction shows the first frame of a row through the SpriteSheet.
 * Each draw reads images and offsets from the owning BattleScreen. drawEffects counts down the
 * number animation that setFrames starts, then sets battle.actionPending when it ends.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

abstract class BattleUnit
{
  byte action = 0;
  byte step = 0;
  public SpriteSheet animator;
  /**
   * One row per action, each a sequence of SpriteSheet frame ids played in order; step indexes
   * into the current row. A subclass must fill this before setAction is used.
   */
  int[][] actionSteps;
  long startedAt;
  public long cooldown;
  public long startTime;
  /**
   * Static, so every unit shares one value; only setGlobalTime with index 0 writes it.
   */
  public static long globalTime;
  public int hp;
  public int mp;
  public int maxHp;
  public int maxMp;
  public int spriteWidth;
  public int baseX;
  public int baseY;
  public String label;
  /**
   * hpTarget and mpTarget are the values to show; drawHpMpBars copies them into hp and mp before
   * drawing.
   */
  public int hpTarget;
  public int mpTarget;
  public int damage;
  public int critDamage;
  public boolean busy;
  public int camp;
  public boolean acting;
  public boolean facingLeft;
  public boolean hidden;
  /**
   * Horizontal drift of the floating number, changed by drawEffects on each call and reset to 0
   * when the animation ends.
   */
  int offsetX = 0;
  public byte actionCode;
  public byte mode = 0;
  public boolean finished;
  public boolean ended;
  public Hashtable actionIndexes;
  int[][] positions;
  byte queuedAction = 0;
  public byte moveType;
  int queueIndex = 0;
  Vector queue = new Vector();
  /**
   * stepIndex counts how many 8 px steps the floating number has risen, and frameLeft counts the
   * steps still to go. tick halves the rate, so one step passes every two draw calls.
   */
  int stepIndex;
  int spareCounter;
  int tick;
  int frameLeft;
  int frameTotal;
  public byte animKind;
  public int extraValue;
  public byte statusType;
  public BattleScreen battle;
  public int state;
  public boolean lowered;
  public int pending;
  public byte overlayMode;
  public int slot;
  public String skillName;
  public byte formation;
  public int side;
  public int rank;
  public String effectName;
  public String description;
  public String imageKey;
  public String figureImage;
  Vector buffList;
  byte[] gains;
  String[] effects;
  public String[] iconIds = null;
  String[] buffNames = {"加防", "减防", "加攻", "减攻", "加速", "减速", "沉默", "石化", "猛毒", "狂暴", "僵尸", "重伤", "撕裂", "眩晕", "防御", "隐身", "保护盾", "冰冻"};
  private String buffSummary = null;
  public int stacks;

  /**
   * Only a unit with state 0 and a positive camp reports not ready; every other combination,
   * including camp 0 or below, is ready.
   */
  public boolean isReady()
  {
    if ((this.state == 0) && (this.camp > 0))
    {
      return false;
    }
    return true;
  }

  public abstract void onAttacked(BattleUnit target);
  public abstract void drawBody(Graphics g, int battlefieldLeft, int battlefieldTop, int selectionRing);

  public abstract void chooseActionFor(BattleUnit attacker);

  /**
   * Any index other than 0 is ignored.
   */
  public void setGlobalTime(int i, long t)
  {
    if (i == 0)
    {
      globalTime = t;
    }
  }

  /**
   * Draws nothing unless battle.displaySprites holds at least one entry. Past that check it reads
   * iconIds, so setBuffs must already have been given a non-null list.
   */
  public void drawBuffs(Graphics g, int left, int top)
  {
    if (this.battle.displaySprites == null) {
      return;
    }
    if (this.battle.displaySprites.size() > 0)
    {
      g.setColor(16711680);
      g.setFont(GameUtil.font);
      for (int i = 0; i < this.iconIds.length; i++)
      {
        if (this.iconIds[i] != null)
        {
          // An icon id is a decimal number whose ones digit picks the column and whose tens digit
          // picks the row of 18 px cells in skillIcon: "23" gives column 3, row 2, so the source
          // is (54, 36). Destinations step 19 px across and wrap after ten.
          int col = Integer.parseInt(this.iconIds[i]) % 10;
          int row = Integer.parseInt(this.iconIds[i]) / 10;
          GameUtil.drawImage(g, this.battle.skillIcon, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, left + 9 + 4 + i % 10 * 19, top + 9 + 4 + 31 + 4 + 20 + 4 + i / 10 * 19);

          // Resets the clip to the full 240 x 320 area before the next icon or the summary text is
          // drawn.
          g.setClip(0, 0, 240, 320);
        }
      }
      if (this.buffSummary != null) {
        // The summary sits below the icon row at left + 13, top + 99, wrapped into a 100 x 45 box.
        // trim removes only whitespace, so the trailing comma left by setBuffs stays.
        TextRenderer.drawWrapped(g, this.buffSummary.trim(), left + 9 + 4, top + 9 + 24 + 4 + 31 + 4 + 23 + 4, 100, 45, 1);
      }
    }
  }

  public void drawOverlay(Graphics g, int invert, int idx) {}

  public void setAnimator(SpriteSheet a)
  {
    this.animator = a;
  }

  /**
   * Starts a floating-number animation of frameIndex steps. Because drawEffects advances one step
   * per two calls, setFrames(5) keeps the number on screen for 10 calls.
   */
  public void setFrames(int frameIndex)
  {
    this.frameLeft = frameIndex;
    this.frameTotal = frameIndex;
    this.stepIndex = 0;
    this.spareCounter = 0;
  }

  public void setRank(int i)
  {
    this.rank = i;
  }

  /**
   * Sets the shown and target values together, so hp matches at once instead of waiting for the
   * next drawHpMpBars.
   */
  public void setHp(int i)
  {
    this.hpTarget = i;
    this.hp = this.hpTarget;
  }

  public void setMp(int i)
  {
    this.mpTarget = i;
    this.mp = this.mpTarget;
  }

  /**
   * maxHp is a divisor in drawHpMpBars, so values below 1 become 1 and no division by zero occurs;
   * setMaxHp(0) stores 1.
   */
  public void setMaxHp(int h)
  {
    this.maxHp = h;
    if (this.maxHp < 1) {
      this.maxHp = 1;
    }
  }

  public void setMaxMp(int m)
  {
    this.maxMp = m;
    if (this.maxMp < 1) {
      this.maxMp = 1;
    }
  }

  /**
   * Leaves actionSteps for the subclass and starts with no number animation (frameLeft 0) and an
   * empty action-name table.
   */
  public BattleUnit(BattleScreen b, SpriteSheet a, String label, boolean invert)
  {
    this.battle = b;
    this.animator = a;

    this.label = label;
    this.facingLeft = invert;
    this.frameLeft = 0;
    this.startedAt = 0L;
    this.actionIndexes = new Hashtable();
    this.ended = false;
  }

  /**
   * Stores the id one lower, so id 1 becomes 0.
   */
  public void setActionCode(byte id)
  {
    this.actionCode = ((byte)(id - 1));
  }

  /**
   * The name must have been registered by putActionIndex; an unknown name yields null, and the
   * unboxing then throws NullPointerException.
   */
  public byte getActionIndex(String name)
  {
    return ((Integer)this.actionIndexes.get(name)).byteValue();
  }

  public void putActionIndex(String name, int idx)
  {
    this.actionIndexes.put(name, new Integer(idx));
  }

  public void setCounter(int i)
  {
    this.stacks = i;
  }

  /**
   * A null list clears the icon, gain and effect arrays. Otherwise gains and effects get one entry
   * per buff, while iconIds and buffSummary cover only the last five buffs, newest first.
   */
  public void setBuffs(Vector buffs)
  {
    if (buffs == null)
    {
      this.buffList = null;
      this.iconIds = null;
      this.gains = null;
      this.effects = null;
      return;
    }
    this.buffList = buffs;
    this.buffSummary = "";
    int length = buffs.size();
    if (length > 5) {
      length = 5;
    }
    this.iconIds = new String[length];
    this.gains = new byte[buffs.size()];
    this.effects = new String[buffs.size()];
    for (int i = 0; i < buffs.size(); i++)
    {
      DataBean bean = (DataBean)buffs.elementAt(i);
      this.gains[i] = bean.getByte((Object) "gain");
      this.effects[i] = bean.getString("effect");
    }
    int i = 0;
    int start;
    // With 7 buffs start is 2, so buffs 6 down to 2 fill iconIds[0..4] and the summary lists their
    // names as "n6,n5,n4,n3,n2,". An empty list leaves iconIds empty and the summary "".
    if (buffs.size() >= 5) {
      start = buffs.size() - 5;
    } else {
      start = 0;
    }
    int j = 0;
    // newest buffs first, at most five
    for (i = buffs.size() - 1; i >= start; i--)
    {
      DataBean bean = (DataBean)buffs.elementAt(i);
      this.buffSummary = (this.buffSummary + bean.getString("name") + ",");
      this.iconIds[j] = bean.getString("icon");
      j++;
    }
  }

  public void setPositions(int[][] pos)
  {
    this.positions = pos;
  }

  /**
   * Restarts the action at its first step; without an animator only the fields change. action must
   * be a valid row of actionSteps.
   */
  public void setAction(byte action)
  {
    this.action = action;
    this.step = 0;
    if (this.animator == null) {
      return;
    }
    this.animator.setFrame(this.actionSteps[this.action][this.step]);
  }

  public void drawEffects(Graphics g)
  {
    // Runs only while a number animation is active, that is while frameLeft is above 0.
    if (this.frameLeft == 0) {
      return;
    }
    int themeSize = 8;
    // The drift depends on side, state and facing. For side > 0 with state 0, the number moves +4
    // px per call when facing left and -10 px otherwise, and any other state swaps the two. For
    // side 0 or below it always moves +4.
    if (this.side > 0)
    {
      if (this.state == 0)
      {
        if (this.facingLeft) {
          this.offsetX += 4;
        } else {
          this.offsetX -= 10;
        }
      }
      else if (this.facingLeft) {
        this.offsetX -= 10;
      } else {
        this.offsetX += 4;
      }
    }
    else {
      this.offsetX += 4;
    }
    int adj;
    // Lift above baseY where the number starts: 42 px for slot 0, otherwise hitOffset[1] - slot +
    // 42. The number then rises 8 px per step.
    if (this.slot == 0) {
      adj = 42;
    }
    else {
      adj = this.battle.hitOffset[1] - this.slot + 42;
    }
    // animKind picks what is shown. Each numeric case draws the whole adjustImage behind a 14 x 14
    // clip at baseX + offsetX - 14, so the draw offset selects one 14 px slice: -14 shows image x
    // 0..13, -28 shows 14..27, -42 shows 28..41 and -56 shows 42..55. Anchor 20 is TOP | LEFT.
    switch (this.animKind)
    {
      case 0:

        if (this.damage != 0)
        {
          this.damage = Math.abs(this.damage);
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 28, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.damage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 1);
        }

        break;
      case 1:

        // Unlike case 0, damage is passed without Math.abs, so a negative value reaches drawNumber
        // unchanged, with the first slice and style 2.
        if (this.damage != 0)
        {
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.damage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 2);
        }

        break;
      case 2:

        // Requires critDamage above 0, so the Math.abs on the next line never changes the value.
        if (this.critDamage > 0)
        {
          this.critDamage = Math.abs(this.critDamage);
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 42, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.critDamage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 3);
        }

        break;
      case 3:

        // Draws two lines: damage on top and critDamage 15 px lower, each with its own clip and
        // slice.
        if ((this.damage != 0) && (this.critDamage != 0))
        {
          this.damage = Math.abs(this.damage);
          this.critDamage = Math.abs(this.critDamage);
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.damage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 2);

          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize + 15, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 42, this.baseY - adj - this.stepIndex * themeSize + 15, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.critDamage, this.baseX + this.offsetX, this.baseY + 15 - adj - this.stepIndex * themeSize, 3);
        }

        break;
      case 4:

        // The miss and immune images are drawn whatever damage holds, 5 px left of the drift
        // point.
        g.drawImage(this.battle.missImage, this.baseX + this.offsetX - 5, this.baseY - adj - this.stepIndex * themeSize, 20);

        break;
      case 5:

        g.drawImage(this.battle.immuneImage, this.baseX + this.offsetX - 5, this.baseY - adj - this.stepIndex * themeSize, 20);

        break;
      case 6:

        if (this.critDamage != 0)
        {
          this.critDamage = Math.abs(this.critDamage);
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 56, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.critDamage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 3);
        }

        break;
      case 7:

        // Like case 3, but with the second and fourth slices.
        if ((this.critDamage != 0) && (this.damage != 0))
        {
          this.damage = Math.abs(this.damage);
          this.critDamage = Math.abs(this.critDamage);
          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 28, this.baseY - adj - this.stepIndex * themeSize, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.damage, this.baseX + this.offsetX, this.baseY - adj - this.stepIndex * themeSize, 2);

          g.setClip(this.baseX + this.offsetX - 14, this.baseY - adj - this.stepIndex * themeSize + 15, 14, 14);

          g.drawImage(this.battle.adjustImage, this.baseX + this.offsetX - 56, this.baseY - adj - this.stepIndex * themeSize + 15, 20);

          g.setClip(0, 0, 240, 320);
          this.battle.context.screen.drawNumber(g, this.critDamage, this.baseX + this.offsetX, this.baseY + 15 - adj - this.stepIndex * themeSize, 3);
        }
    }


    // Advances one step on every second call: tick goes to 1, then to 2, which resets it and moves
    // the number up.
    this.tick += 1;
    if (this.tick > 1)
    {
      this.tick = 0;
      this.stepIndex += 1;
      this.frameLeft -= 1;
      // When the animation ends, mode decides the flags. Mode 1 marks the unit finished, ended and
      // not busy, mode 0 clears finished and ended, and other modes leave them alone. Every mode
      // sets actionPending on the battle.
      if (this.frameLeft == 0)
      {
        this.offsetX = 0;
        if (this.mode == 1)
        {
          this.finished = true;
          this.ended = true;
          this.busy = false;
        }
        else if (this.mode == 0)
        {
          this.finished = false;
          this.ended = false;
        }

        this.battle.actionPending = true;
      }
    }
  }

  /**
   * Copies hpTarget and mpTarget into hp and mp first, so the bars always show the targets.
   * Orientation 0 draws two stacked horizontal bars and 1 draws two side-by-side vertical bars;
   * any other value draws nothing.
   */
  public void drawHpMpBars(Graphics g, int baseX, int baseY, byte orientation)
  {
    this.hp = this.hpTarget;
    this.mp = this.mpTarget;
    if (orientation == 0)
    {
      int offset = 0;
      int adj = 0;
      // Slot 0 uses a fixed 62 px lift. side > 0 moves the bars 15 px left, and side < 0 moves
      // them 15 px down.
      if (this.slot == 0) {
        adj = 62;
      } else {
        adj = this.battle.hitOffset[1];
      }
      if (this.side > 0) {
        offset = 15;
      } else if (this.side < 0) {
        adj -= 15;
      }
      int barHeight = 2;
      int barWidth = 27;
      // Together with the next line this works out to baseY - adj + 15.
      int y = baseY - adj - barHeight * 2 - 2 - 2 - 2;

      y += 25;
      int x = baseX - offset;
      // Fill widths scale to the 27 px bar with integer division, so hp 50 of maxHp 100 gives 13
      // px. The MP bar starts 4 px below the HP bar's top.
      int hpPercent = this.hp * barWidth / this.maxHp;

      g.setColor(0);
      g.fillRect(x, y, barWidth + 2, barHeight + 2);
      g.setColor(16777215);
      g.fillRect(x + 1, y + 1, barWidth, barHeight);
      g.setColor(16385284);
      g.fillRect(x + 1, y + 1, hpPercent, barHeight);
      int mpPercent = this.mp * barWidth / this.maxMp;

      g.setColor(0);
      g.fillRect(x, y + 2 + barHeight, barWidth + 2, barHeight + 2);
      g.setColor(16777215);
      g.fillRect(x + 1, y + 2 + barHeight + 1, barWidth, barHeight);
      g.setColor(290540);
      g.fillRect(x + 1, y + 2 + barHeight + 1, mpPercent, barHeight);
      // A stack count is drawn only when it is above 1, 8 px above the bars.
      if (this.stacks > 1)
      {
        this.battle.context.screen.drawNumber(g, this.stacks, x, y - 8, 5);
      }

    }
    else if (orientation == 1)
    {
      // The vertical bars are 30 px tall and fill upward from baseY, with HP left of baseX and MP
      // at baseX. mp 25 of maxMp 100 gives a 7 px fill.
      int barWidthVertical = 2;
      int barHeightVertical = 30;
      int hpVertical = this.hp * barHeightVertical / this.maxHp;
      int mpVertical = this.mp * barHeightVertical / this.maxMp;

      g.setColor(0);
      g.fillRect(baseX - barWidthVertical - 2, baseY - barHeightVertical - 2, barWidthVertical + 2, barHeightVertical + 2);

      g.setColor(16777215);
      g.fillRect(baseX - barWidthVertical - 2 + 1, baseY - barHeightVertical - 2 + 1, barWidthVertical, barHeightVertical);

      g.setColor(16385284);
      g.fillRect(baseX - barWidthVertical - 2 + 1, baseY - hpVertical - 2 + 1, barWidthVertical, hpVertical);

      g.setColor(0);
      g.fillRect(baseX - 1, baseY - barHeightVertical - 2, barWidthVertical + 2, barHeightVertical + 2);

      g.setColor(16777215);
      g.fillRect(baseX, baseY - barHeightVertical - 2 + 1, barWidthVertical, barHeightVertical);

      g.setColor(290540);
      g.fillRect(baseX, baseY - mpVertical - 2 + 1, barWidthVertical, mpVertical);
      if (this.stacks > 1)
      {
        g.setColor(16777215);
        this.battle.context.screen.drawNumber(g, this.stacks, baseX - barWidthVertical - 2, baseY - barHeightVertical - 2 - 20, 5);
      }

    }
  }
}
