package unnamed;
import java.io.DataOutput;
import java.io.IOException;

public class DataBean {
	private short code;

	private static void writeFolderIdOnly2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableShort(out, (Short) bean.lookup("folderid"));

	}

	private static void writeIdAndFolder(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeNullableByte(out, (Byte) bean.lookup("folderId"));

	}

	private static void writeSortType2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("sorttype"));

	}

	private static void writeIdAndPlayer(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeString(out, (String) bean.lookup("playerId"));

	}

	private static void writeDayAndPage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("day"));
		writeNullableInt(out, (Integer) bean.lookup("pageNo"));

	}

	private static void writeActivityDay(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("activityid"));
		writeNullableByte(out, (Byte) bean.lookup("dayServerTime"));

	}

	private static void writeIdAndFreq(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeNullableInt(out, (Integer) bean.lookup("freq"));

	}

	private static void writeMid(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("mid"));

	}

	private static void writeSkillKey(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("skillid"));
		writeNullableByte(out, (Byte) bean.lookup("key"));

	}

	private static void writeRoleSkill(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleid"));
		writeNullableInt(out, (Integer) bean.lookup("skillid"));

	}

	private static void writeSkillIdRequest(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("skillid"));

	}

	private static void writeSkillIdQuery(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("skillid"));

	}

	private static void writeRoleIdOnly(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleId"));

	}

	private static void writeStrOnly(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeShenJiangName(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("shenJiangID"));
		writeString(out, (String) bean.lookup("shenJiangName"));

	}

	private static void writeShenJiangStats(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("shenJiangID"));
		writeNullableInt(out, (Integer) bean.lookup("attack"));
		writeNullableInt(out, (Integer) bean.lookup("intellect"));
		writeNullableInt(out, (Integer) bean.lookup("physique"));
		writeNullableInt(out, (Integer) bean.lookup("defence"));
		writeNullableInt(out, (Integer) bean.lookup("celerity"));
		writeNullableInt(out, (Integer) bean.lookup("freedom_spot"));

	}

	private static void writeShenjiangIdQuery(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("shenjiangID"));

	}

	private static void writeShenjiangIdRequest(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("shenjiangID"));

	}

	private static void writeIdOnlyA(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));

	}

	private static void writeTypeOnlyA(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));

	}

	private static void writeTypeOnlyB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));

	}

	private static void writeNameId(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("nameId"));

	}

	private static void writeGoodsTypePage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("goodstype"));
		writeNullableInt(out, (Integer) bean.lookup("pageid"));
		writeNullableInt(out, (Integer) bean.lookup("playerid"));

	}

	private static void writeGoodsIdNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("goodsid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeFolderNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableShort(out, (Short) bean.lookup("folderid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeBankAccount(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("type"));
		writeString(out, (String) bean.lookup("BankID"));
		writeString(out, (String) bean.lookup("Bankpassword"));
		writeString(out, (String) bean.lookup("Bankmanger"));

	}

	private static void writeGoodsTypePageQuery(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("goodstype"));
		writeNullableInt(out, (Integer) bean.lookup("pageid"));

	}

	private static void writeGoodsIdNumQuery(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("goodsid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeGoodsTypePageList(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("goodstype"));
		writeNullableInt(out, (Integer) bean.lookup("pageid"));

	}

	private static void writeGoodsIdNumList(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("goodsid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeRoleFolderNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleId"));
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableInt(out, (Integer) bean.lookup("folderIdx"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeRoleFolderNumAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleId"));
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableInt(out, (Integer) bean.lookup("folderIdx"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeIdStrA(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("id"));

	}

	private static void writeIdStrB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("id"));

	}

	private static void writeTypeFunctionPage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableByte(out, (Byte) bean.lookup("functiontype"));
		writeNullableByte(out, (Byte) bean.lookup("pageid"));

	}

	private static void writeRoleIdQuery3(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleId"));

	}

	private static void writeFolderIdQuery(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("folderid"));

	}

	private static void writeNpcFunction2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("npcId"));
		writeNullableByte(out, (Byte) bean.lookup("function"));

	}

	private static void writeBackFlag(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("back"));

	}

	private static void writeSkillIdByte(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("skillid"));

	}

	private static void writeNpcShimen(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("npcid"));
		writeNullableByte(out, (Byte) bean.lookup("isshimen"));

	}

	private static void writeNpcIdOnly(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("npcid"));

	}

	private static void writeProduceSkillNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("produceid"));
		writeNullableInt(out, (Integer) bean.lookup("skillid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeRecipeId(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("recipeid"));

	}

	private static void writeSkillIdA(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("skillid"));

	}

	private static void writeSkillIdB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("skillid"));

	}

	private static void writeNpcNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("npcid"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeIdStrC(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeIdOnlyB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));

	}

	private static void writeIdOnlyC(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));

	}

	private static void writeFlagRole(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("flag"));
		writeNullableInt(out, (Integer) bean.lookup("roleId"));

	}

	private static void writeMenuPage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("menuid"));
		writeNullableInt(out, (Integer) bean.lookup("page"));
		writeNullableInt(out, (Integer) bean.lookup("pagenum"));

	}

	private static void writeTopicPage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("topicid"));
		writeNullableInt(out, (Integer) bean.lookup("page"));
		writeNullableInt(out, (Integer) bean.lookup("pagenum"));

	}

	private static void writeTypeMenuTitle(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableInt(out, (Integer) bean.lookup("menuid"));
		writeString(out, (String) bean.lookup("title"));
		writeString(out, (String) bean.lookup("content"));

	}

	private static void writeProfession(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("profession"));

	}

	private static void writeIdTypeProfession(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("id"));
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableByte(out, (Byte) bean.lookup("profession"));

	}

	private static void writeIdTypeProfessionAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("id"));
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableByte(out, (Byte) bean.lookup("profession"));

	}

	private static void writeIdOnlyD(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));

	}

	private static void writeTypeRecPage(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableInt(out, (Integer) bean.lookup("recNum"));
		writeNullableInt(out, (Integer) bean.lookup("pageIndex"));

	}

	private static void writeStrOnlyAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeMail2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeMail3((DataBean) bean.lookup("mail"), out);

	}

	private static void writePageNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableShort(out, (Short) bean.lookup("pageNum"));

	}

	private static void writeMailIdA(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("mailid"));

	}

	private static void writeRoleIdUpper(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("Roleid"));

	}

	private static void writeMailIdB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("mailid"));

	}

	private static void writeStrOnlyB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeIdAndStrs(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeStrings(out, bean.getStrings("strs"));

	}

	private static void writeTypeNameStr(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeString(out, (String) bean.lookup("name"));
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeIdOnlyE(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));

	}

	private static void writeParcelId(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("parcelId"));

	}

	private static void writeMailId(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("mailId"));

	}

	private static void writeSceneId(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("sceneid"));

	}

	private static void writeRoleNameStr(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("roleId"));
		writeString(out, (String) bean.lookup("name"));
		writeString(out, (String) bean.lookup("str"));

	}

	private static void writeChannelAction(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("chnnels"));
		writeString(out, (String) bean.lookup("actionTag"));

	}

	private static void writeChannelActionAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("chnnels"));
		writeString(out, (String) bean.lookup("actionTag"));

	}

	private static void writeTypePageNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableShort(out, (Short) bean.lookup("pageNum"));

	}

	private static void writeIdNum(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writePageNumOnly(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableShort(out, (Short) bean.lookup("pageNum"));

	}

	private static void writeIdNumAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("id"));
		writeNullableInt(out, (Integer) bean.lookup("num"));

	}

	private static void writeSearchFilter(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("pageNum"));
		writeNullableInt(out, (Integer) bean.lookup("rowCount"));
		writeNullableByte(out, (Byte) bean.lookup("type"));
		writeNullableByte(out, (Byte) bean.lookup("scope"));
		writeString(out, (String) bean.lookup("name"));
		writeString(out, (String) bean.lookup("level"));
		writeString(out, (String) bean.lookup("profession"));
		writeString(out, (String) bean.lookup("beginLevel"));
		writeString(out, (String) bean.lookup("endLevel"));
		writeNullableByte(out, (Byte) bean.lookup("falg"));

	}

	private static void writeSellApply(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeFolderCoins((DataBean) bean.lookup("sellApply"), out);

	}

	private static void writeSellApplyAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeFolderCoins((DataBean) bean.lookup("sellApply"), out);

	}

	private static void writeBuyApply(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeCoinReward((DataBean) bean.lookup("buyApply"), out);

	}

	private static void writeBuyApplyAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeCoinReward((DataBean) bean.lookup("buyApply"), out);

	}

	private static void writeIdNumLong(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableLong(out, (Long) bean.lookup("id"));
		writeNullableShort(out, (Short) bean.lookup("num"));

	}

	private static void writeCoins(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableLong(out, (Long) bean.lookup("id"));
		writeNullableInt(out, (Integer) bean.lookup("silverCoins"));
		writeNullableInt(out, (Integer) bean.lookup("copperCoins"));

	}

	private static void writeRoleIdOnlyB(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("roleId"));

	}

	private static void writeCode2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("code"));

	}

	private static void writeTransactionAmount(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("transactionId"));
		writeNullableByte(out, (Byte) bean.lookup("amount"));
		writeStrings(out, bean.getStrings("mdmcids"));

	}

	private static void writeCardInfo(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("id"));
		writeString(out, (String) bean.lookup("cardNo"));
		writeString(out, (String) bean.lookup("cardPwd"));
		writeString(out, (String) bean.lookup("money"));

	}

	private static void writeAmount(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("amount"));

	}

	private static void writeReqType(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableInt(out, (Integer) bean.lookup("reqType"));

	}

	private static void writeSessionDescName(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("sessionKey"));
		writeString(out, (String) bean.lookup("desc"));
		writeString(out, (String) bean.lookup("name"));
		writeNullableInt(out, (Integer) bean.lookup("roleId"));
		writeNullableByte(out, (Byte) bean.lookup("num"));

	}

	private static void writeSessionInfo(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("sessionKey"));
		writeNullableInt(out, (Integer) bean.lookup("roleId"));
		writeString(out, (String) bean.lookup("info"));

	}

	private static void writeSessionRole2(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeString(out, (String) bean.lookup("sessionKey"));
		writeNullableInt(out, (Integer) bean.lookup("roleId"));

	}

	private static void writeSortTypeAlt(DataBean bean, DataOutput out)
			throws IOException {
		writeNullFlag(out, bean);
		if (bean == null) {

			return;
		}
		writeNullableByte(out, (Byte) bean.lookup("sorttype"));

	}

}
