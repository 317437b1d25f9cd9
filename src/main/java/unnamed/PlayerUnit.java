/*
 * Plays a player-side unit's actions from a fixed table of eleven frame sequences and works out
 * where each frame is drawn. drawBody draws a unit that is both finished and ended as a single
 * image; otherwise it calls playAction, then the bars, floating number and overlay from
 * BattleUnit. playAction moves through the current row of actionSteps as each SpriteSheet frame
 * finishes, flips facing on certain frame ids, and calls battle.setResolving at set frames. It
 * fills targets with one draw position per target slot before drawing. When a row runs out, the
 * unit falls back to action 0 and clears busy, acting and castState.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class PlayerUnit extends BattleUnit
{
  /**
   * Stays 0 until the current action has called battle.setResolving, then becomes 1, so guarded
   * frames trigger it once per action. It is cleared whenever an action completes.
   */
  int castState;
  /**
   * Holds one (x, y) draw position per target slot and is rebuilt on every playAction call.
   */
  int[][] targets;
  private Hashtable cache;

  public PlayerUnit(BattleScreen b, SpriteSheet a, String string, int side, boolean invert)
  {
    super(b, a, string, invert);
    // Rows 0 to 2 and row 10 hold one frame each; rows 3 to 9 hold two frames each, frame ids 3 to
    // 16 in order. The names registered below map to these row indexes.
    this.actionSteps = new int[][] { { 0 }, { 1 }, { 2 }, { 3, 4 }, { 5, 6 }, { 7, 8 }, { 9, 10 }, { 11, 12 }, { 13, 14 }, { 15, 16 }, { 17 } };

    putActionIndex("attention", 0);
    putActionIndex("copit", 1);
    putActionIndex("usething", 2);
    putActionIndex("generalattack", 3);
    putActionIndex("generalattack1", 4);
    putActionIndex("Magic2", 5);
    putActionIndex("Magic3", 6);
    putActionIndex("Magic4", 7);
    putActionIndex("Magic5", 8);
    putActionIndex("Magic6", 9);
    putActionIndex("run", 10);
    // Only the targets are set here; hp and mp pick them up on the first drawHpMpBars call.
    this.hpTarget = 100;
    this.mpTarget = 100;
    this.cooldown = 10000L;
    this.busy = false;
    this.side = side;
    this.castState = 0;
    this.cache = new Hashtable();
  }

  /**
   * A unit in action 2 facing a member of its own camp returns to action 0; in every other case it
   * plays action 1.
   */
  public void chooseActionFor(BattleUnit o)
  {
    if ((o.camp == this.camp) && (this.action == 2)) {
      setAction((byte)0);
    } else {
      setAction((byte)1);
    }
  }

  public void drawBody(Graphics g, int x, int y, int invert)
  {
    // Once finished and ended are both set, the body is replaced by denominatorImage, or by
    // nothing when hidden or in state 1. The image is drawn with anchor 20 when facing left and
    // through GameUtil.drawImage with transform 1 otherwise.
    if ((this.finished) && (this.ended))
    {
      if ((!this.hidden) && (this.state != 1))
      {
        if (this.facingLeft)
        {
          g.drawImage(this.battle.denominatorImage, x - 20, y - 30, 20);
        }
        else
        {
          GameUtil.drawImage(g, this.battle.denominatorImage, x - 20, y - 30, 1);
        }
      }

      return;
    }
    // The action plays 10 px above y. The bars sit at (x - 13, y - 8) when facing right and at (x,
    // y + 6) when facing left. The fourth argument becomes the number of target slots.
    playAction(g, this.action, x, y - 10, invert);
    if (!this.facingLeft) {
      drawHpMpBars(g, x - 13, y - 8, (byte)0);
    } else {
      drawHpMpBars(g, x, y + 6, (byte)0);
    }
    drawEffects(g);
    drawOverlay(g, x, y);
  }

  /**
   * count sets how many target slots are filled, and each slot starts at (x, y) before the
   * action's case adjusts it. positions must hold at least count rows whenever frame id 4 or 6 is
   * reached.
   */
  public void playAction(Graphics g, byte action, int x, int y, int count)
  {
    if (this.animator == null) {
      return;
    }
    this.targets = new int[count][2];
    for (int i = 0; i < count; i++)
    {
      this.targets[i][0] = x;
      this.targets[i][1] = y;
      switch (action)
      {
      // Action 1 is a single frame: when it finishes, the unit is freed and returns to action 0.
      case 1:
        if (this.animator.isFinished())
        {
          this.busy = false;
          this.acting = false;
          this.castState = 0;

          setAction((byte)0);

          break;
        }

        if ((action == 2) && (this.castState == 0) && (this.animator.getFrameId() == 104))
        {
          this.battle.setResolving(true);
          this.castState = 1;
        }

        if (this.facingLeft); break;
      case 2:
        DebugLog.log("diren222");
        // When the action finishes, the unit returns to action 0 and x shifts by hitOffset[0].
        // While it runs, the first time the animator shows frame id 104 the battle is told to
        // resolve, and castState blocks a repeat.
        if (this.animator.isFinished())
        {
          this.busy = false;
          this.acting = false;
          this.castState = 0;

          setAction((byte)0);

          x += this.battle.hitOffset[0];

          break;
        }

        if ((action == 2) && (this.castState == 0) && (this.animator.getFrameId() == 104))
        {
          this.battle.setResolving(true);
          this.castState = 1;
        }

        // While facing left, x shifts by hitOffset[0], so the frame is drawn at the shifted point.
        if (this.facingLeft) {
          x += this.battle.hitOffset[0];
        }
        break;
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 3:
      case 4:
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
      case 25:
        // When the current frame finishes, step moves to the next frame id in the row.
        if (this.animator.isFinished())
        {
          this.step = ((byte)(this.step + 1));

          // Past the last frame, the unit is freed and facing flips back if the final frame id was
          // one that flips it. The idle frame is then drawn at once, and the return skips the
          // remaining target slots and the drawing below.
          if (this.step >= this.actionSteps[action].length)
          {
            this.busy = false;
            this.acting = false;
            this.castState = 0;
            if ((this.actionSteps[action][(this.step - 1)] == 8) || (this.actionSteps[action][(this.step - 1)] == 11) || (this.actionSteps[action][(this.step - 1)] == 12) || (this.actionSteps[action][(this.step - 1)] == 14) || (this.actionSteps[action][(this.step - 1)] == 16) || (this.actionSteps[action][(this.step - 1)] == 17) || (this.actionSteps[action][(this.step - 1)] == 21))
            {
              this.facingLeft = (!this.facingLeft);
            }
            setAction((byte)0);

            if (this.facingLeft) {
              x += this.battle.hitOffset[0];
            }
            this.animator.drawFrame(g, x, y, true, this.facingLeft);
            return;
          }

          if (this.step < this.actionSteps[action].length)
          {
            this.animator.setFrame(this.actionSteps[action][this.step]);
            // Entering frame id 8, 11, 12, 14, 16, 17 or 21 flips facing. For action 5, row {7,
            // 8}: when 7 ends, step 1 loads 8 and facing flips; when 8 ends, step 2 runs past the
            // end and the last id is 8, so facing flips back before action 0.
            if ((this.actionSteps[action][this.step] == 8) || (this.actionSteps[action][this.step] == 11) || (this.actionSteps[action][this.step] == 12) || (this.actionSteps[action][this.step] == 14) || (this.actionSteps[action][this.step] == 16) || (this.actionSteps[action][this.step] == 17) || (this.actionSteps[action][this.step] == 21))
            {
              this.facingLeft = (!this.facingLeft);
            }

          }

        }

        // Frame ids 3 and 5 keep the slot at (x, y); frame id 25 shifts it by hitOffset[0] when
        // facing left.
        if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 25))
        {
          if (this.facingLeft) {
            this.targets[i][0] = (x + this.battle.hitOffset[0]);
          }
          break;
        }if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 3))
        {
          this.targets[i][0] = x;
          this.targets[i][1] = y;
          break;
        }
        if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 4))
        {
          // Frame id 4 resolves once when the animator shows frame id 10, then places each slot
          // relative to positions[i] by formation, facing and state. With formation 0, facing
          // right and state 0, the slot is positions[i] offset by (-35, -5).
          if ((this.castState == 0) && (this.animator.getFrameId() == 10))
          {
            this.battle.setResolving(true);
            this.castState = 1;
          }

          if (this.formation == 1)
          {
            if (this.facingLeft)
            {
              this.targets[i][0] = (this.positions[i][0] - 20);
              this.targets[i][1] = (this.positions[i][1] - 10);
            }
            else if (this.state != 0)
            {
              this.targets[i][0] = (this.positions[i][0] - 30);
              this.targets[i][1] = (this.positions[i][1] + 50);
            }
            else
            {
              this.targets[i][0] = (this.positions[i][0] - 10);
              this.targets[i][1] = (this.positions[i][1] - 10);
            }
            break;
          }

          if (this.facingLeft)
          {
            this.targets[i][0] = (this.positions[i][0] + 55);
            this.targets[i][1] = (this.positions[i][1] + 55);
          }
          else if (this.state != 0)
          {
            this.targets[i][0] = (this.positions[i][0] - 55);
            this.targets[i][1] = (this.positions[i][1] + 50);
          }
          else
          {
            this.targets[i][0] = (this.positions[i][0] - 35);
            this.targets[i][1] = (this.positions[i][1] - 5);
          }
          break;
        }
        if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 5))
        {
          this.targets[i][0] = x;
          this.targets[i][1] = y;
          break;
        }
        if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 6))
        {
          // Frame id 6 matches frame id 4, except in formation 1 facing left, where the slot is
          // positions[i] moved 55 px down with x unchanged.
          if ((this.castState == 0) && (this.animator.getFrameId() == 10))
          {
            this.battle.setResolving(true);
            this.castState = 1;
          }

          if (this.formation == 1)
          {
            if (this.facingLeft)
            {
              this.targets[i][0] = this.positions[i][0];
              this.targets[i][1] = (this.positions[i][1] + 55);
            }
            else if (this.state != 0)
            {
              this.targets[i][0] = (this.positions[i][0] - 30);
              this.targets[i][1] = (this.positions[i][1] + 50);
            }
            else
            {
              this.targets[i][0] = (this.positions[i][0] - 10);
              this.targets[i][1] = (this.positions[i][1] - 10);
            }
            break;
          }

          if (this.facingLeft)
          {
            this.targets[i][0] = (this.positions[i][0] + 55);
            this.targets[i][1] = (this.positions[i][1] + 55);
          }
          else if (this.state != 0)
          {
            this.targets[i][0] = (this.positions[i][0] - 55);
            this.targets[i][1] = (this.positions[i][1] + 50);
          }
          else
          {
            this.targets[i][0] = (this.positions[i][0] - 35);
            this.targets[i][1] = (this.positions[i][1] - 5);
          }
          break;
        }
        // Frame id 17 with an effectName set calls setResolving on every pass, with no castState
        // check.
        if ((this.step < this.actionSteps[action].length) && (this.actionSteps[action][this.step] == 17) && (this.effectName != null))
        {
          this.battle.setResolving(true);
        }
        break;
      // Action 26 only marks the unit finished when its animation ends; the unit stays in action
      // 26.
      case 26:
        if (this.animator.isFinished())
        {
          this.busy = false;
          this.acting = false;
          this.castState = 0;
          this.finished = true;
        }
      }
    }

    // Actions 0 and 1 draw a shadow first when overlayMode is 1: 9 px below y when lowered,
    // otherwise 6 px above y.
    if (action == 0)
    {
      if (this.overlayMode == 1)
      {
        if (this.lowered)
          g.drawImage(this.battle.shadowImage, x - 10, y + 9, 20);
        else {
          g.drawImage(this.battle.shadowImage, x - 10, y - 6, 20);
        }
      }
      if (this.side > 0) {
        this.animator.drawFrame(g, x, y, true, this.facingLeft);
      }
      else
        this.animator.drawFrame(g, x, y, true, this.facingLeft);
    }
    else if (action == 1)
    {
      if (this.overlayMode == 1)
      {
        if (this.lowered)
          g.drawImage(this.battle.shadowImage, x - 10, y + 9, 20);
        else {
          g.drawImage(this.battle.shadowImage, x - 10, y - 6, 20);
        }
      }
      // A finished animation is drawn through the overload that takes true as its fourth argument,
      // a running one through the shorter overload.
      if (this.animator.isFinished())
        this.animator.drawFrame(g, x, y, true, this.facingLeft);
      else
        this.animator.drawFrame(g, x, y, this.facingLeft);
    }
    else if (action == 2)
    {
      if (this.animator.isFinished())
        this.animator.drawFrame(g, x, y, true, this.facingLeft);
      else
        this.animator.drawFrame(g, x, y, this.facingLeft);
    }
    else if (action == 26)
    {
      // Action 26 is drawn only while running, shifted right by half of spriteWidth and raised by
      // hitOffset[1] - slot + 13.
      if (!this.animator.isFinished())
      {
        this.animator.drawFrame(g, x + this.spriteWidth / 2, y - (this.battle.hitOffset[1] - this.slot) - 13, this.facingLeft);
      }
    }
    else
    {
      // Every other action draws one frame per targets entry. In formation 1, on frame id 4 or 6,
      // it first also draws at (x, y).
      if ((this.formation == 1) && ((this.actionSteps[action][this.step] == 4) || (this.actionSteps[action][this.step] == 6)))
      {
        this.animator.drawFrame(g, 0, x, y, this.facingLeft);
      }
      this.animator.drawFrame(g, this.targets, this.facingLeft);
    }
  }

  /**
   * A player unit does nothing when attacked.
   */
  public void onAttacked(BattleUnit s)
  {
  }
}
