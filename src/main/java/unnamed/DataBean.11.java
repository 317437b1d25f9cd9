package unnamed;
import java.io.DataInput;
import java.io.IOException;
import java.util.Vector;

public class DataBean
{
    private short code;

    private static DataBean readRoleInfo(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("roleId", readInt(in));
        bean_.put("faceid", readString(in));
        bean_.put("figureColor", readString(in));
        bean_.put("armId", readString(in));
        bean_.put("workType", readByte(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readEquipment(in));
            }
        }
        bean_.put("goods",vec_);
        Vector vec_1 = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_1 = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_1.addElement(readEquipmentBrief(in));
            }
        }
        bean_.put("maintainGoods",vec_1);
        bean_.put("total", readInt(in));
        bean_.put("wallet",readCoinWallet(in));
        return bean_;
    }
    private static DataBean readSucceedTotal(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("isSucceed",readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("total", readInt(in));
        return bean_;
    }
    private static DataBean readRepute(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("repute",readByte(in));
        return bean_;
    }
    private static DataBean readStudyList(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readPropertyInfo(in));
            }
        }
        bean_.put("studyList",vec_);
        return bean_;
    }
    private static DataBean readStateResult(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("result", readString(in));
        return bean_;
    }
    private static DataBean readCantraInfo(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("iscantra",readByte(in));
        bean_.put("info", readString(in));
        return bean_;
    }
    private static DataBean readGatherInfo(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("isgather",readByte(in));
        bean_.put("type", readByte(in));
        bean_.put("des", readString(in));
        return bean_;
    }
    private static DataBean readLifeProduces(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readProduceSkill(in));
            }
        }
        bean_.put("lifeproduces",vec_);
        return bean_;
    }
    private static DataBean readUseMakings(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("num",readInt(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readMakingUse(in));
            }
        }
        bean_.put("usemakings", vec_);
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readDescription(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("des", readString(in));
        return bean_;
    }
    private static DataBean readStudyListItems(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readPropertyInfo(in));
            }
        }
        bean_.put("studyList",vec_);
        return bean_;
    }
    private static DataBean readMasteryLevel(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("level", readInt(in));
        bean_.put("mastery", readInt(in));
        bean_.put("nextmaster", readInt(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readStudyRecipes(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readRecipe(in));
            }
        }
        bean_.put("studyrescipes", vec_);
        return bean_;
    }

    private static DataBean readDescOnly2(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readResultDesc2(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("result", readByte(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readNoticeDesc(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("desc",readString(in));
        return bean_;
    }
    private static DataBean readStateDesc2(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readInt(in));
        bean_.put("desc",readString(in));
        return bean_;
    }
    private static DataBean readForumMenu(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readIdNameEntry(in));
            }
        }
        bean_.put("forummenu",vec_);
        return bean_;
    }
    private static DataBean readForumTopics(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readNotice(in));
            }
        }
        bean_.put("forumtopic",vec_);
        return bean_;
    }
    private static DataBean readForumTopicPage(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
           int len_ = readShort(in);
           if (len_ < 0)
               throw new RuntimeException("List长度为负数。");
           vec_ = new Vector();
           for (int i_ = 0; i_ < len_; ++i_) {
               vec_.addElement(readNotice(in));
           }
        }
        bean_.put("forumtopic",vec_);
        return bean_;
    }
    private static DataBean readResultInfo(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("result",readByte(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readXinfasAndSkills(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readXifa(in));
            }
        }
        bean_.put("xinfas",vec_);
        Vector vec_1 = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_1 = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_1.addElement(readSkillInfo(in));
            }
        }
        bean_.put("skills",vec_1);
        return bean_;
    }

    private static DataBean readDescribe(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("describe",readString(in));
        return bean_;
    }
    private static DataBean readTypeDescribe(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("type", readByte(in));
        bean_.put("describe", readString(in));
        bean_.put("desc", readString(in));
        bean_.put("lel",readString(in));
        return bean_;
    }
    private static DataBean readStateMsg(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state", readByte(in));
        bean_.put("msg",readString(in));
        return bean_;
    }
    private static DataBean readRankings(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readPlaceName(in));
            }
        }
        bean_.put("rankings", vec_);
        return bean_;
    }
    private static DataBean readPlayers(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readRankEntry(in));
            }
        }
        bean_.put("player", vec_);
        return bean_;
    }
    private static DataBean readSuccessMsg(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success", readByte(in));
        bean_.put("msg", readString(in));
        return bean_;
    }
    private static DataBean readMailsPage(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readMailFull(in));
            }
        }
        bean_.put("mails",vec_);
        bean_.put("ishavenext", readByte(in));
        return bean_;
    }
    private static DataBean readRoleBases(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readRoleBase3(in));
            }
        }
        bean_.put("rolebases" ,vec_ );
        return bean_;
    }
    private static DataBean readStatDesc(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("stat", readByte(in));
        bean_.put("desc",readString(in));
        return bean_;
    }
    private static DataBean readCopySecnes(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("name",readString(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readSceneBusy(in));
            }
        }
        bean_.put("copysecnes", vec_);
        return bean_;
    }
    private static DataBean readScuessStr(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("scuess",readByte(in));
        bean_.put("str", readString(in));
        return bean_;
    }
    private static DataBean readSuccessNotice(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success",readByte(in));
        bean_.put("msg", readString(in));
        return bean_;
    }
    private static DataBean readChannels(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("channels",readString(in));
        return bean_;
    }
    private static DataBean readResultAndInfo(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("result",readByte(in));
        bean_.put("info", readString(in));
        return bean_;
    }
    private static DataBean readChannelList(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("channels",readString(in));
        return bean_;
    }
    private static DataBean readPayResult(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("result",readByte(in));
        bean_.put("info", readString(in));
        return bean_;
    }
    private static DataBean readItemsPage(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readGoods(in));
            }
        }
        bean_.put("items",vec_);
        bean_.put("nextPage",readByte(in));
        return bean_;
    }
    private static DataBean readPresentsPage(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readItemStack(in));
            }
        }
        bean_.put("presents" ,vec_ );
        bean_.put("nextPage", readByte(in));
        return bean_;
    }
    private static DataBean readGoodsWallet(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("type", readByte(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readPlayerCoins(in));
            }
        }
        bean_.put("goods",vec_);
        bean_.put("wallet",readCoinWallet(in));
        bean_.put("isNext",readByte(in));
        return bean_;
    }
    private static DataBean readSellApplyResult(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success",readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("sellApply",readFolderCoins(in));
        return bean_;
    }
    private static DataBean readSellApplyReply(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success", readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("sellApply",readFolderCoins(in));
        return bean_;
    }
    private static DataBean readBuyApplyResult(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success",readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("buyApply", readCoinReward(in));
        return bean_;
    }
    private static DataBean readBuyApplyReply(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("success", readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("buyApply", readCoinReward(in));
        return bean_;
    }
    private static DataBean readIdRestNumResult(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("id",readLong(in));
        bean_.put("success",readByte(in));
        bean_.put("restNum",readShort(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readCoinsResult(DataInput in) throws IOException{
        if (readByte(in)==-1) {
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("id", readLong(in));
        bean_.put("success", readByte(in));
        bean_.put("silverCoins", readInt(in));
        bean_.put("copperCoins", readInt(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readExchangeRate(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("exchangeRate",readShort(in));
        return bean_;
    }
    private static DataBean readStateNotice(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readStateDescription(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("desc",readString(in));
        return bean_;
    }
    private static DataBean readChargeUpTypes(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("desc", readString(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readIdName2(in));
            }
        }
        bean_.put("chargeUpTypes",vec_);
        return bean_;
    }
    private static DataBean readPayOptions(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state", readByte(in));
        bean_.put("msg", readString(in));
        bean_.put("channelId", readString(in));
        bean_.put("key", readString(in));
        bean_.put("p", readString(in));
        bean_.put("h", readString(in));
        bean_.put("transactionId",readString(in));
        bean_.put("mdmcids", readStrings(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readTextAmount(in));
            }
        }
        bean_.put("options",vec_);
        return bean_;
    }
    private static DataBean readCardTypes(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state", readByte(in));
        bean_.put("msg", readString(in));
        Vector vec_ = null;
        if (readByte(in)==0) {
            int len_ = readShort(in);
            if (len_ < 0)
                throw new RuntimeException("List长度为负数。");
            vec_ = new Vector();
            for (int i_ = 0; i_ < len_; ++i_) {
                vec_.addElement(readMoneyEntry(in));
            }
        }
        bean_.put("cardType",vec_);
        bean_.put("transactionId", readString(in));
        return bean_;
    }
    private static DataBean readStateDescriptor(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("desc", readString(in));
        return bean_;
    }
    private static DataBean readSmsResult(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("state",readByte(in));
        bean_.put("desc", readString(in));
        bean_.put("mdn",readString(in));
        bean_.put("text", readString(in));
        return bean_;
    }
    private static DataBean readNumValue(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("num",readInt(in));
        return bean_;
    }
    private static DataBean readInfoResult(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("result",readByte(in));
        bean_.put("info", readString(in));
        return bean_;
    }
    private static DataBean readBpWallet2(DataInput in) throws IOException{
        if(readByte(in)==-1){
            return null;
        }
        DataBean bean_ = new DataBean();
        bean_.put("bp", readBagGoods(in));
        bean_.put("wallet", readCoinWallet(in));
        bean_.put("tips",readString(in));
        return bean_;
    }

}
