/*
 * Represents one map object, a person or a building, built from a server data node and drawn
 * relative to the camera. loadFromNode reads the region and detail fields and stores the top-left
 * base point, the half-size and the bottom-centre position. It then picks a graphic source from
 * faceId: a sprite sheet for "bin" names, otherwise a frame count taken from a ":n" suffix. draw
 * renders the body, drawAt renders the name and the reputation status icon, and drawTooltip places
 * a boxed name tag for buildings on the 240x320 screen. loadFromNode has to run first, because
 * every draw method reads the coordinates and status sheets it sets.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MapUnit extends Actor {

	public SpriteSheet	sprite;	// 图标
	public String		faceId;// 图标id
	public String		iconId;
	public String		name;	// 名字
	public byte			nation; // 国家
	public byte			function;// 功能
	public byte			stat;//声望-功勋
	public byte			type;	// 类型 1.为人物 2.为房屋
	public byte			visible;			//是否可见
	public String		msg;				//公告消息
	public byte			nameColor;	//名字颜色
	public byte			overturn;	//方向
	
	
	
	Image image;
	SpriteSheet statusIconOne, statusIconTwo;
	
	int[]	cornerOffsets	= {	
				0,	23,
				6,	12, 
				6,	23,
				9,	12,
				16, 23,
				20, 23 };
	
	int[] edgeOffsets = { 0,0, 11,19, 11,0, 11,19 };
	
	

	/**
	 * frameCount comes from the ":n" suffix of faceId; while it stays 0, draw shows an image whole
	 * instead of cutting it into frames.
	 */
	int frameCount, frameIndex ;// 动画帧数 ;
	
	private int baseX;
	private int baseY;
	
	String fileExtension;
	/**
	 * Example: region x=100, y=50, width=40, height=60 gives width 20, height 30, posX 120 and
	 * posY 110, which is the bottom-centre of the region; for type 2, height becomes 60.
	 */
	public void loadFromNode(DataBean node) {
		
		this.id = node.getInt("id");
		DataBean detail = node.getPacket("detail");
		short x = (Short)GameConnection.getMessageValue(detail, "region", "x");
		short y = (Short)GameConnection.getMessageValue(detail, "region", "y");
		short w = (Short)GameConnection.getMessageValue(detail, "region", "width");
		short h = (Short)GameConnection.getMessageValue(detail, "region", "height");
		
		baseX = x;
		baseY = y;
		
		// width and height hold half the region size; draw doubles them again to recover the full
		// width for centring and the full height for the sprite anchor.
		width = w / 2;
		height = h / 2;
		
		posX = baseX + w / 2;
		posY = baseY + h;
		
		msg					= detail.getString("msg");
		nation			= detail.getByte("nation");
		function		= detail.getByte("function");
		iconId			= detail.getString("iconId");
		name				= detail.getString("name");
		visible			= detail.getByte("visable");
		type				= detail.getByte("type"); 
		nameColor 	= detail.getByte("nameColor"); 
		stat				= detail.getByte("stat");
		faceId 			= detail.getString("faceId");
		overturn 		= detail.getByte("overturn");
		
		DebugLog.log("name="+name);
		DebugLog.log("width===="+w);
		DebugLog.log("height==="+h);
		
		// 设置房子高度
		if(type == 2) {
			height = h;
		}
		if(faceId != null) {
			// 判断动画还是实体动画
			fileExtension 	= faceId.substring(faceId.length() - 3, faceId.length());
			if(fileExtension.equals("bin")) {
				byte[] data = null;
				
        // 动画
        data = GameUtil.readResource("/res/Sprite/" + faceId);
        // 资源中没有时从文件系统读取
        if(data != null) {
        	sprite 	= new SpriteSheet(data, true);
        } else {
        	byte[] buildingStream = FileManager.getInstance().getFile(faceId);
        	byte[] temp = null;
        	try {
						temp = DataUnpacker.unpack(buildingStream);
					} catch (IOException e) {
					}
        	sprite = new SpriteSheet(temp, "", true);
        }
			} else {
				// 帧动画
				int index = faceId.indexOf(":");
				if(index != -1) {
					//带帧数的
					frameCount		= Integer.parseInt(faceId.substring(index + 1, faceId.length()));
					faceId	= faceId.substring(0, index);
				}
			}
		}
		
		// The two status sheets are shared objects from GameScreen; drawAt draws one of them
		// depending on stat.
		statusIconOne = GameScreen.getInstance().statusSheetOne;
		statusIconTwo = GameScreen.getInstance().statusSheetTwo;
	}
	
	public void update() {}
	
	public void onHide() {}
	
	/**
	 * The box width grows by 20 px per character of name and has a fixed height of 30; a
	 * 3-character name gives a 70 px outline, a 1 px inset fill and an inner outline inset by 3
	 * px, with the text at x+12, y+6.
	 */
	public void drawNameTag(Graphics g, int x, int y) {
		int lx = x, ly = y, lwidth = 120, lheight = 18;
		int offsetX = 60;
		ly = y;
		lx = x + 10;
		
		g.setClip(0, 0, 240, 320);
		g.setFont(GameUtil.font);
		
		g.setClip(0,0,240,320);
		g.setColor(0xA0A270);
		g.drawRect(x + 4, ly, name.length() * 20 + 10, lheight + 12);
		g.setColor(0xC3FA3F);
		g.fillRect(x + 1 + 4, ly + 1, name.length() * 20 + 10 - 2 + 1, lheight + 12 - 1);
		g.setColor(0xA0A270);
		g.drawRect(x + 3 + 4, ly + 3, name.length() * 20 + 10 - 6, lheight + 6);
		
		g.setColor(0x0066FF);
		g.drawString(name, lx + 2 , ly + 6 , Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Only named buildings get a tag. It sits 40 px above the base point, or 20 px below it when
	 * that would leave the screen. Horizontally the 120 px tag is shifted by (60 - width) - 8 and
	 * clamped to the screen. Example: screen x 200 with width 20 gives 168; since 168 + 120 > 240,
	 * lx becomes 130.
	 */
	public void drawTooltip(Graphics g) {
		if(type == 2 && name != null) {
			int lx = this.baseX - this.game.camera.getX(), ly = this.baseY - this.game.camera.getY(), lwidth = 120;
			ly = ly - 40;
			lx = lx - (lwidth / 2 - width) + 8;
			if(ly < 0) {
				ly = ly + 60;
			}
			if(lx < 0) {
				lx = 0;
			} 
			if(lx + lwidth > 240) {
				lx = 240 - (lwidth - 10);
			}
			
			drawNameTag(g, lx, ly);
		}
	}
	
	public void draw(Graphics g) {
		if(this.visible == 0) {
			return;
		}
		
		g.setClip(0,0,240,320);
		
		int lx = baseX - game.camera.getX(), ly = baseY - game.camera.getY();
		// The screen position is computed before the visibility test, and nothing is drawn for
		// off-screen units.
		if(!isOnScreen()) return;
		int offsetX = 0,offsetY = 0;
		if(image != null) {
			// 水平居中
			offsetX = lx - (image.getWidth() - width * 2) / 2;
			offsetY = ly;
			if(frameCount != 0) {
				// 帧动画
				frameIndex++;
				if(frameIndex >= frameCount) {
					frameIndex = 0;
				}
				int tx = 0;
				int ty = 0;
				// Frames sit side by side in one strip of equal widths; frame k is the slice
				// starting at k * imageWidth / frameCount.
				int w = image.getWidth() / frameCount;
        int h = image.getHeight();
        tx = w * frameIndex;
        
        GameUtil.drawImage(g, image, tx, ty, w,h, Sprite.TRANS_NONE, lx, ly);
			} else {
				//img
				g.drawImage(image, offsetX, offsetY, 0);
			}
		} else if(sprite != null) {
			// 实体动画
			offsetX = lx + width;
			offsetY = ly + height * 2;
			boolean m = false;
			if(overturn == 1) {	//人物左右朝向
				m = true;
			}
			sprite.drawFrame(g, offsetX, offsetY, true, m);
		}
	}
	
	/**
	 * The name is drawn bottom-aligned and centred at lx + width/2. It is green when nameColor is
	 * 1 and light blue otherwise, with a black outline colour passed to drawText.
	 */
	public void drawAt(Graphics g, int layer) {
		if(visible == 0) {
			return;
		}
		g.setClip(0,0,240,320);
		g.setFont(GameUtil.font);
		
		int lx = baseX - game.camera.getX(), ly = baseY - game.camera.getY();
		
		
		if(isOnScreen() &&	name != null) {
			// 名称
			if(nameColor == 1) {
				GameUtil.drawText(g, name, lx + width / 2 , ly, 0xff00, 0x000000,Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				GameUtil.drawText(g, name, lx + width / 2 , ly, 0x4BACFF, 0x000000,Graphics.BOTTOM | Graphics.HCENTER);
			}
			
			// 状态图标
			if(game.reputation == 1) {
				if(stat == 2) {
					statusIconTwo.drawFrame(g, lx + 12, ly - 2, true, false); 
				} if(stat == 1) {
					statusIconOne.drawFrame(g, lx + 12, ly - 2, true, false);					
				}
			}
		}
	}
}
