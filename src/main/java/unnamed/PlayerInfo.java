/*
 * Mutable data holder for one player's profile, with public fields and no behavior.
 */
package unnamed;

public class PlayerInfo {
     public int id;
     public String name;
     public String title;
     public String tongName;
     public int level;
     public byte gender;
     public String note;
     public byte type;
     public String nation;//国家
}
