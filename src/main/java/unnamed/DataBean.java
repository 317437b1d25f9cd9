package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class DataBean {	
	private short code;
	private String name = "";
	private int level = 1;
	private Hashtable handlers;

	public static DataBean decode(short msgCode, byte compressedFlag, byte[] payload) throws IOException {
		DataBean result = null;
		byte[] data;
		// a flag of -1 marks a packed payload
		if (compressedFlag == -1) {
			data = DataUnpacker.unpack(payload);
		} else {
			data = payload;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		switch (msgCode) {
		case -9320:
			result = readDescOnly3(in);
			break;
		case -9319:
			result = readDesc2(in);
			break;
		case -9318:
			result = readTypeStateDesc2(in);
			break;
		case -9316:
			result = readStatusDesc(in);
			break;
		case -9311:
			result = readOutcome(in);
			break;
		case -9310:
			result = readMapForce(in);
			break;
		case -9212:
			result = readResultMessage(in);
			break;
		case -9211:
			result = readResultDesc3(in);
			break;
		case -9210:
			result = readStateDesc3(in);
			break;
		case -9100:
			result = readMapPlayers(in);
			break;
		case -9004:
			result = readBpWallet2(in);
			break;
		case -9003:
			return null;
		case -9002:
			result = readInfoResult(in);
			break;
		case -9001:
			return null;
		case -9000:
			result = readNumValue(in);
			break;
		case -8806:
			result = readSmsResult(in);
			break;
		case -8805:
			result = readStateDescriptor(in);
			break;
		case -8803:
			result = readCardTypes(in);
			break;
		case -8801:
			result = readPayOptions(in);
			break;
		case -8800:
			result = readChargeUpTypes(in);
			break;
		case -8222:
			result = readStateDescription(in);
			break;
		case -8111:
			result = readStateNotice(in);
			break;
		case -8107:
			result = readExchangeRate(in);
			break;
		case -8106:
			result = readCoinsResult(in);
			break;
		case -8105:
			result = readIdRestNumResult(in);
			break;
		case -8104:
			result = readBuyApplyReply(in);
			break;
		case -8103:
			result = readBuyApplyResult(in);
			break;
		case -8102:
			result = readSellApplyReply(in);
			break;
		case -8101:
			result = readSellApplyResult(in);
			break;
		case -8100:
			result = readGoodsWallet(in);
			break;
		case -8003:
			result = readPresentsPage(in);
			break;
		case -8001:
			result = readItemsPage(in);
			break;
		case -7713:
			result = readPayResult(in);
			break;
		case -7712:
			result = readChannelList(in);
			break;
		case -7711:
			result = readResultAndInfo(in);
			break;
		case -7710:
			result = readChannels(in);
			break;
		case -7111:
			result = readSuccessNotice(in);
			break;
		case -7102:
			result = readScuessStr(in);
			break;
		case -7101:
			result = readCopySecnes(in);
			break;
		case -7016:
			result = readMailPage(in);
			break;
		case -7014:
			result = readStatDesc(in);
			break;
		case -7012:
			result = readTips(in);
			break;
		case -7011:
			result = readChatMessage(in);
			break;
		case -7010:
			result = readFieldsById(in);
			break;
		case -7009:
			result = readRoleType2(in);
			break;
		case -7008:
			result = readRoleStr(in);
			break;
		case -7006:
			result = readRoleBases(in);
			break;
		case -7003:
			result = readMailsPage(in);
			break;
		case -7002:
			result = readSuccessMsg(in);
			break;
		case -7001:
			result = readColorStr(in);
			break;
		case -6901:
			result = readPlayers(in);
			break;
		case -6900:
			result = readRankings(in);
			break;
		case -6823:
			result = readStateMsg(in);
			break;
		case -6822:
			result = readTypeDescribe(in);
			break;
		case -6821:
			result = readDescribe(in);
			break;
		case -6820:
			result = readXinfasAndSkills(in);
			break;
		case -6814:
			result = readResultInfo(in);
			break;
		case -6813:
			result = readForumTopicPage(in);
			break;
		case -6812:
			result = readForumTopics(in);
			break;
		case -6811:
			result = readForumMenu(in);
			break;
		case -6810:
			result = readStateDesc2(in);
			break;
		case -6806:
			result = readNoticeDesc(in);
			break;
		case -6805:
			result = readResultDesc2(in);
			break;
		case -6802:
			result = readRoleNameStr(in);
			break;
		case -6801:
			result = readRooms(in);
			break;
		case -6790:
			result = readDescOnly2(in);
			break;
		case -6789:
			result = readStudyRecipes(in);
			break;
		case -6788:
			result = readMasteryLevel(in);
			break;
		case -6787:
			result = readStudyListItems(in);
			break;
		case -6786:
			result = readDescription(in);
			break;
		case -6785:
			result = readUseMakings(in);
			break;
		case -6784:
			result = readLifeProduces(in);
			break;
		case -6782:
			result = readGatherInfo(in);
			break;
		case -6780:
			result = readCantraInfo(in);
			break;
		case -6779:
			result = readStateResult(in);
			break;
		case -6778:
			result = readStudyList(in);
			break;
		case -6766:
			result = readRepute(in);
			break;
		case -6706:
			result = readSucceedTotal(in);
			break;
		case -6705:
			result = readRoleInfo(in);
			break;
		case -6704:
			result = readComplexPage(in);
			break;
		case -6703:
			result = readResultDescAck2(in);
			break;
		case -6702:
			result = readMaterials(in);
			break;
		case -6661:
			result = readSuccessDescReply(in);
			break;
		case -6660:
			result = readSuccessDesc(in);
			break;
		case -6622:
			result = readResultDescReply2(in);
			break;
		case -6621:
			result = readGoodsNumReply(in);
			break;
		case -6612:
			result = readResultDescAck(in);
			break;
		case -6611:
			result = readGoodsNum(in);
			break;
		case -6605:
			result = readStatusOnly(in);
			break;
		case -6604:
			result = readWalletOnly(in);
			break;
		case -6603:
			result = readStateMsg2(in);
			break;
		case -6602:
			result = readFolderIdsSalePrice(in);
			break;
		case -6601:
			result = readGoodsNumBp(in);
			break;
		case -6513:
			result = readSuccessOnly(in);
			break;
		case -6512:
			result = readDurationInfos(in);
			break;
		case -6511:
			result = readStateOnlyReply(in);
			break;
		case -6510:
			result = readMsgOnly(in);
			break;
		case -6509:
			result = readRoleOnlyReply(in);
			break;
		case -6508:
			result = readStateDescAck2(in);
			break;
		case -6507:
			result = readStateDescAck(in);
			break;
		case -6506:
			result = readRolesStateDesc(in);
			break;
		case -6505:
			result = readShenJiangState(in);
			break;
		case -6504:
			result = readSjpCarryChief(in);
			break;
		case -6502:
			result = readStrsOnly(in);
			break;
		case -6501:
			result = readRoleOnly(in);
			break;
		case -6405:
			result = readSkillDesc(in);
			break;
		case -6404:
			result = readDescOnlyReply(in);
			break;
		case -6403:
			result = readDescOnly(in);
			break;
		case -6402:
			result = readIdPair(in);
			break;
		case -6401:
			result = readSkillPointsSkills(in);
			break;
		case -6334:
			result = readResultDescReply(in);
			break;
		case -6333:
			result = readResultDesc(in);
			break;
		case -6332:
			result = readActivityResult(in);
			break;
		case -6331:
			result = readActivityPage(in);
			break;
		case -6310:
			result = readGoodsOnly(in);
			break;
		case -6307:
			result = readResultMsgAck(in);
			break;
		case -6304:
			result = readGoodsBpList(in);
			break;
		case -6303:
			result = readStateDescReply(in);
			break;
		case -6302:
			result = readBodyPartResult(in);
			break;
		case -6301:
			result = readBpWallet(in);
			break;
		case -6230:
			result = readStateOnly(in);
			break;
		case -6210:
			result = readCapcityGoods(in);
			break;
		case -6209:
			result = readResultMsgReply(in);
			break;
		case -6208:
			result = readResultMsg(in);
			break;
		case -6207:
			result = readRoleCapcityDetailReply(in);
			break;
		case -6206:
			result = readSucceedAimFolderReply(in);
			break;
		case -6205:
			result = readSucceedAimFolder(in);
			break;
		case -6204:
			result = readRoleCapcityDetail(in);
			break;
		case -6203:
			result = readFolderId(in);
			break;
		case -6201:
			result = readRoleWithGoods(in);
			break;
		case -6113:
			result = readStateDesc(in);
			break;
		case -6110:
			result = readMissionListResponse(in);
			break;
		case -6109:
			result = readIconDialogInfo(in);
			break;
		case -6108:
			result = readMissionListAck(in);
			break;
		case -6105:
			result = readMissionResultReply(in);
			break;
		case -6104:
			result = readMissionListReply(in);
			break;
		case -6103:
			result = readMissionResult(in);
			break;
		case -6102:
			result = readMissionList(in);
			break;
		case -6101:
			result = readMissionList(in);
			break;
		case -6006:
			result = decodeSendResult(in);
			break;
		case -6005:
			result = decodeAccountInfo(in);
			break;
		case -6004:
			result = decodeSuccessB(in);
			break;
		case -6003:
			result = decodeSuccess(in);
			break;
		case -6002:
			result = decodeNewPwd(in);
			break;
		case -6001:
			result = decodeSafePwd(in);
			break;
		case -5611:
			result = decodeSellResult(in);
			break;
		case -5610:
			result = decodeText(in);
			break;
		case -5555:
			result = decodeDesc(in);
			break;
		case -5551:
			result = decodeResultGoods(in);
			break;
		case -5514:
			result = decodeFactor(in);
			break;
		case -5511:
			result = decodeBuyResult(in);
			break;
		case -5510:
			result = decodeString(in);
			break;
		case -5509:
			result = decodeSaveResult(in);
			break;
		case -5508:
			result = decodeDeleteResult(in);
			break;
		case -5507:
			result = decodeGoodsWallet(in);
			break;
		case -5506:
			result = decodeUpdateResult(in);
			break;
		case -5505:
			result = decodeMissions(in);
			break;
		case -5504:
			result = decodeMaps(in);
			break;
		case -5503:
			result = decodeSwitchResult(in);
			break;
		case -5502:
			result = decodeTaskResult(in);
			break;
		case -5501:
			result = decodeActionResult(in);
			break;
		case -5500:
			result = decodeOperationResult(in);
			break;
		case -5210:
			result = decodeRoleState(in);
			break;
		case -5107:
			result = readPlayerList(in);
			break;
		case -5058:
			result = decodeGameSettings(in);
			break;
		case -5057:
			result = readMessage(in);
			break;
		case -5056:
			result = readMessage(in);
			break;
		case -5055:
			result = readMessage(in);
			break;
		case -5054:
			result = readMessage(in);
			break;
		case -5053:
			result = readMessage(in);
			break;
		case -5052:
			result = readMessage(in);
			break;
		case -5051:
			result = readMessage(in);
			break;
		case -5050:
			result = readMessage(in);
			break;
		case -5049:
			result = readMessage(in);
			break;
		case -5048:
			result = readMessage(in);
			break;
		case -5047:
			result = readMessage(in);
			break;
		case -5046:
			result = readMessage(in);
			break;
		case -5045:
			result = readMessage(in);
			break;
		case -5044:
			result = readMessage(in);
			break;
		case -5043:
			result = readMessage(in);
			break;
		case -5042:
			result = readMessage(in);
			break;
		case -5041:
			result = readMessage(in);
			break;
		case -5040:
			result = readMessage(in);
			break;
		case -5039:
			result = readMessage(in);
			break;
		case -5038:
			result = readMessage(in);
			break;
		case -5037:
			result = readMessage(in);
			break;
		case -5036:
			result = readMessage(in);
			break;
		case -5035:
			result = readMessage(in);
			break;
		case -5034:
			result = readMessage(in);
			break;
		case -5033:
			result = readMessage(in);
			break;
		case -5032:
			result = readMessage(in);
			break;
		case -5031:
			result = readMessage(in);
			break;
		case -5030:
			result = readMessage(in);
			break;
		case -5023:
			result = readMessage(in);
			break;
		case -5022:
			result = readMessage(in);
			break;
		case -5021:
			result = readMessage(in);
			break;
		case -5020:
			result = readMessage(in);
			break;
		case -5019:
			result = readMessage(in);
			break;
		case -5018:
			result = readMessage(in);
			break;
		case -5017:
			result = readPlayerList(in);
			break;
		case -5016:
			result = readMessage(in);
			break;
		case -5015:
			result = readMessage(in);
			break;
		case -5014:
			result = readMessage(in);
			break;
		case -5013:
			result = readPlayerList(in);
			break;
		case -5012:
			result = readMessage(in);
			break;
		case -5011:
			result = readMessage(in);
			break;
		case -5010:
			result = readMessage(in);
			break;
		case -5007:
			result = readPlayerList(in);
			break;
		case -5006:
			result = readPlayerList(in);
			break;
		case -5005:
			result = readMessage(in);
			break;
		case -5003:
			result = readOnlineStatus(in);
			break;
		case -5002:
			result = readPlayerList(in);
			break;
		case -5000:
			result = readLoginResult(in);
			break;
		case -4509:
			result = decodeSucceedDescF(in);
			break;
		case -4508:
			result = decodeSucceedDescE(in);
			break;
		case -4507:
			result = decodeSucceedDescD(in);
			break;
		case -4506:
			result = decodeHorseFeatures(in);
			break;
		case -4505:
			result = decodeSucceedDescC(in);
			break;
		case -4504:
			result = decodeSucceedDescB(in);
			break;
		case -4503:
			result = decodeBpOnly(in);
			break;
		case -4502:
			result = decodeRoleGoods(in);
			break;
		case -4501:
			result = decodeHorse(in);
			break;
		case -4403:
			result = decodeTongSearchPage(in);
			break;
		case -4402:
			result = decodeStatusCheck(in);
			break;
		case -4401:
			result = decodeStatus(in);
			break;
		case -4400:
			result = decodeGoodsSummaries(in);
			break;
		case -4300:
			result = decodeTongBuildings(in);
			break;
		case -4212:
			result = decodeTimedType(in);
			break;
		case -4211:
			result = decodeType(in);
			break;
		case -4210:
			result = decodeLists(in);
			break;
		case -4203:
			result = decodeBpWallet(in);
			break;
		case -4202:
			result = decodeBpWallet(in);
			break;
		case -4201:
			result = decodeFolders(in);
			break;
		case -4200:
			result = decodeBpWallet(in);
			break;
		case -4101:
			result = decodeState(in);
			break;
		case -4100:
			result = decodeSkillList(in);
			break;
		case -4053:
			result = decodeChallenge(in);
			break;
		case -4016:
			result = readStateDesc(in);
			break;
		case -4015:
			result = decodeTps(in);
			break;
		case -4014:
			result = decodeSuccessDetail(in);
			break;
		case -4013:
			result = decodeSucceedDescA(in);
			break;
		case -4012:
			result = decodeMemberPage(in);
			break;
		case -4009:
			result = decodeSuccessMessage(in);
			break;
		case -4006:
			result = decodeEnounce(in);
			break;
		case -4005:
			result = decodeTong(in);
			break;
		case -4002:
			result = decodeTongListPage(in);
			break;
		case -3333:
			result = readCommitType(in);
			break;
		case -2601:
			result = readItems(in);
			break;
		case -2514:
			result = readRoleBase2(in);
			break;
		case -2513:
			result = decodeTips(in);
			break;
		case -2512:
			result = decodeSettings(in);
			break;
		case -2509:
			result = decodeMapRoles(in);
			break;
		case -2508:
			result = readDesc(in);
			break;
		case -2506:
			result = readRoleIdDesc(in);
			break;
		case -2504:
			result = readRoleIdOnly(in);
			break;
		case -2502:
			result = decodeRoles(in);
			break;
		case -2501:
			result = readMapSpot(in);
			break;
		case -2500:
			result = readMission2(in);
			break;
		case -2222:
			result = readFightImitate(in);
			break;
		case -2126:
			result = readRoles(in);
			break;
		case -2125:
			result = readSkillSet(in);
			break;
		case -2115:
			result = readBattleFighters(in);
			break;
		case -2114:
			result = readRount(in);
			break;
		case -2112:
			result = readTrickAccepter(in);
			break;
		case -2111:
			result = readRoleType(in);
			break;
		case -2110:
			result = readKeyInfo(in);
			break;
		case -2109:
			return null;
		case -2108:
			return null;
		case -2107:
			result = readFightGoods(in);
			break;
		case -2106:
			result = readShortcutList(in);
			break;
		case -2105:
			result = readPropId(in);
			break;
		case -2104:
			result = readResult(in);
			break;
		case -2103:
			result = readAtbInfo(in);
			break;
		case -2102:
			result = readHpMpStates(in);
			break;
		case -2101:
			result = readStatesById(in);
			break;
		case -2100:
			result = readFightState(in);
			break;
		case -2011:
			result = readVipState(in);
			break;
		case -2006:
			result = readPlayerRef(in);
			break;
		case -2005:
			return null;
		case -2004:
			result = readNpcRef(in);
			break;
		case -2003:
			result = readPlayerId(in);
			break;
		case -2002:
			result = readPlayerEnterState(in);
			break;
		case -2001:
			result = readNpcOperation(in);
			break;
		case -1449:
			result = readGoodsListResult(in);
			break;
		case -1410:
			result = readAtlas(in);
			break;
		case -1408:
			result = readMasterPrentices(in);
			break;
		case -1402:
			result = readBuddyList(in);
			break;
		case -1339:
			result = readGoodsList(in);
			break;
		case -1310:
			result = readRolePosition(in);
			break;
		case -1308:
			result = readPositionResult(in);
			break;
		case -1307:
			result = readRoleBase(in);
			break;
		case -1306:
			result = readMessage2(in);
			break;
		case -1305:
			result = readPositionBase(in);
			break;
		case -1304:
			result = readRolePosition(in);
			break;
		case -1303:
			result = readLeaveInfo(in);
			break;
		case -1302:
			result = readMemberList(in);
			break;
		case -1301:
			result = readLeaderId(in);
			break;
		case -1300:
			result = readTeamMemberInfo(in);
			break;
		case -1237:
			result = readTypeStateDesc(in);
			break;
		case -1236:
			result = readTypeDesc(in);
			break;
		case -1235:
			result = readGameResult(in);
			break;
		case -1234:
			result = readSgList(in);
			break;
		case -1229:
			result = readGoodsResultAlt(in);
			break;
		case -1207:
			result = readRoleFlag(in);
			break;
		case -1119:
			result = readGoodsResult(in);
			break;
		case -1115:
			result = readStringValue(in);
			break;
		case -1113:
			result = readBgtsList(in);
			break;
		case -1111:
			result = readDialogEntry(in);
			break;
		case -1109:
			result = readStat(in);
			break;
		case -1108:
			result = readMessage3(in);
			break;
		case -1107:
			result = readStrType(in);
			break;
		case -1105:
			result = readRepeatPacks(in);
			break;
		case -1019:
			result = readAgentHolder(in);
			break;
		case -1017:
			result = readDialogEntry(in);
			break;
		case -1016:
			result = readMountInfo(in);
			break;
		case -1015:
			result = readNpcShow(in);
			break;
		case -1012:
			result = readEvilState(in);
			break;
		case -1011:
			result = readAppearance(in);
			break;
		case -1009:
			result = readNpcState(in);
			break;
		case -1006:
			return null;
		case -1005:
			result = readBoardInfo(in);
			break;
		case -1001:
			result = readNpcInfo2(in);
			break;
		case -1000:
			return null;
		case -905:
			result = readMessage(in);
			break;
		case -226:
			result = readLevelMessage(in);
			break;
		case -104:
			result = readUrlInfo(in);
			break;
		case -103:
			result = readResult2(in);
			break;
		case -102:
			result = readRoleResult(in);
			break;
		case -33:
			result = decodeServerInfo(in);
			break;
		case -17:
			result = decodeManagers(in);
			break;
		case -14:
			result = readPlayerInfos(in);
			break;
		case -13:
			result = readStateStr(in);
			break;
		case -12:
			result = readVersion(in);
			break;
		case -11:
			result = readCompressedData(in);
			break;
		case -10:
			result = readFileList(in);
			break;
		case -4:
			result = decodeResultString(in);
			break;
		case -3:
			result = decodeInfo(in);
			break;
		case -2:
			result = decodeLogin(in);
			break;
		case -1:
			result = readLoginInfo(in);
			break;
		case 0:
			result = readErrorReply(in);
			break;
		case 3:
			return null;
		case 10:
			return null;
		case 12:
			return null;
		case 14:
			return null;
		case 17:
			return null;
		case 905:
			result = readSessionInfo(in);
			break;
		case 1000:
			return null;
		case 1013:
			return null;
		case 1014:
			return null;
		case 1017:
			return null;
		case 1019:
			return null;
		case 1101:
			return null;
		case 1104:
			return null;
		case 1105:
			return null;
		case 1106:
			return null;
		case 1114:
			return null;
		case 1116:
			return null;
		case 1234:
			return null;
		case 1301:
			return null;
		case 1302:
			return null;
		case 1304:
			return null;
		case 1310:
			return null;
		case 1397:
			return null;
		case 1407:
			return null;
		case 1410:
			return null;
		case 2108:
			return null;
		case 2502:
			return null;
		case 2509:
			return null;
		case 2510:
			return null;
		case 2512:
			return null;
		case 2513:
			return null;
		case 2515:
			return null;
		case 2516:
			return null;
		case 4005:
			return null;
		case 4007:
			return null;
		case 4009:
			return null;
		case 4010:
			return null;
		case 4011:
			return null;
		case 4015:
			return null;
		case 4051:
			return null;
		case 4053:
			return null;
		case 4100:
			return null;
		case 4210:
			return null;
		case 4300:
			return null;
		case 4400:
			return null;
		case 4406:
			return null;
		case 4407:
			return null;
		case 4503:
			return null;
		case 4505:
			return null;
		case 5001:
			result = readSessionInfo(in);
			break;
		case 5002:
			result = readSessionInfo(in);
			break;
		case 5003:
			result = readSessionInfo(in);
			break;
		case 5004:
			result = readSessionInfo(in);
			break;
		case 5005:
			result = readSessionInfo(in);
			break;
		case 5006:
			result = readSessionInfo(in);
			break;
		case 5007:
			result = readSessionInfo(in);
			break;
		case 5008:
			result = readSessionInfo(in);
			break;
		case 5009:
			result = readSessionInfo(in);
			break;
		case 5010:
			result = readSessionInfo(in);
			break;
		case 5011:
			result = readSessionInfo(in);
			break;
		case 5012:
			result = readSessionInfo(in);
			break;
		case 5013:
			result = readSessionInfo(in);
			break;
		case 5014:
			result = readSessionInfo(in);
			break;
		case 5015:
			result = readSessionInfo(in);
			break;
		case 5016:
			result = readSessionInfo(in);
			break;
		case 5017:
			result = readSessionInfo(in);
			break;
		case 5018:
			result = readSessionInfo(in);
			break;
		case 5019:
			result = readSessionInfo(in);
			break;
		case 5020:
			result = readSessionInfo(in);
			break;
		case 5021:
			result = readSessionInfo(in);
			break;
		case 5022:
			result = readSessionInfo(in);
			break;
		case 5023:
			result = readSessionInfo(in);
			break;
		case 5030:
			result = readSessionInfo(in);
			break;
		case 5031:
			result = readSessionInfo(in);
			break;
		case 5032:
			result = readSessionInfo(in);
			break;
		case 5033:
			result = readSessionInfo(in);
			break;
		case 5034:
			result = readSessionInfo(in);
			break;
		case 5035:
			result = readSessionInfo(in);
			break;
		case 5036:
			result = readSessionInfo(in);
			break;
		case 5037:
			result = readSessionInfo(in);
			break;
		case 5038:
			result = readSessionInfo(in);
			break;
		case 5039:
			result = readSessionInfo(in);
			break;
		case 5040:
			result = readSessionInfo(in);
			break;
		case 5041:
			result = readSessionInfo(in);
			break;
		case 5042:
			result = readSessionInfo(in);
			break;
		case 5043:
			result = readSessionInfo(in);
			break;
		case 5044:
			result = readSessionInfo(in);
			break;
		case 5045:
			result = readSessionInfo(in);
			break;
		case 5046:
			result = readSessionInfo(in);
			break;
		case 5047:
			result = readSessionInfo(in);
			break;
		case 5048:
			result = readSessionInfo(in);
			break;
		case 5049:
			result = readSessionInfo(in);
			break;
		case 5050:
			result = readSessionInfo(in);
			break;
		case 5051:
			result = readSessionInfo(in);
			break;
		case 5052:
			result = readSessionInfo(in);
			break;
		case 5053:
			result = readSessionInfo(in);
			break;
		case 5054:
			result = readSessionInfo(in);
			break;
		case 5055:
			result = readSessionInfo(in);
			break;
		case 5058:
			result = readSessionInfo(in);
			break;
		case 5107:
			result = readSessionInfo(in);
			break;
		case 5999:
			result = readSessionInfo(in);
			break;
		case 6004:
			return null;
		case 6101:
			return null;
		case 6104:
			return null;
		case 6106:
			return null;
		case 6110:
			return null;
		case 6230:
			return null;
		case 6304:
			return null;
		case 6307:
			return null;
		case 6308:
			return null;
		case 6401:
			return null;
		case 6502:
			return null;
		case 6504:
			return null;
		case 6512:
			return null;
		case 6604:
			return null;
		case 6778:
			return null;
		case 6781:
			return null;
		case 6783:
			return null;
		case 6784:
			return null;
		case 6787:
			return null;
		case 6801:
			return null;
		case 6805:
			return null;
		case 6806:
			return null;
		case 6811:
			return null;
		case 6825:
			return null;
		case 6827:
			return null;
		case 6888:
			return null;
		case 6900:
			return null;
		case 7006:
			return null;
		case 7016:
			return null;
		case 7101:
			return null;
		case 7710:
			return null;
		case 7712:
			return null;
		case 8107:
			return null;
		case 8111:
			return null;
		case 8800:
			return null;
		case 8801:
			return null;
		case 8803:
			return null;
		case 9000:
			return null;
		case 9006:
			return null;
		case 9212:
			return null;
		default:
			throw new RuntimeException("未定义的接收指令编号" + msgCode);

		}
		if (result != null)
			result.setMessageType(msgCode);
		return result;
	}

    public static byte[] encode(short type, DataBean bean) throws IOException {
	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	DataOutputStream dataOutputStream = new DataOutputStream(
		byteArrayOutputStream);
	DataBean.writeMessage(type, bean, dataOutputStream);
	return byteArrayOutputStream.toByteArray();
    }

    public static void writeMessage(short messageType, DataBean msg,
	    DataOutput dataOutput) throws IOException {
	dataOutput.writeByte(0);
	// each request number has its own body writer; some numbers carry no body
	switch (messageType) {
	case -9315:
	    DataBean.writeStateDesc(msg, dataOutput);
	    break;
	case -9003:
	    break;
	case -9001:
	    break;
	case -5107:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -5057:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5056:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5055:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5054:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5053:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5052:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5051:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5050:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5049:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5048:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5047:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5046:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5045:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5044:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5043:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5042:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5041:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5040:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5039:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5038:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5037:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5036:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5035:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5034:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5033:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5032:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5031:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5030:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5023:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5022:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5021:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5020:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5019:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5018:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5017:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -5016:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5015:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5014:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5013:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -5012:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5011:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5010:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5007:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -5006:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -5005:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case -5002:
	    DataBean.writePlayerList(msg, dataOutput);
	    break;
	case -2109:
	    break;
	case -2108:
	    break;
	case -2005:
	    break;
	case -1006:
	    break;
	case -1000:
	    break;
	case -905:
	    DataBean.writeType(msg, dataOutput);
	    break;
	case 1:
	    DataBean.writeLoginInfo(msg, dataOutput);
	    break;
	case 2:
	    DataBean.writeLoginPresenter(msg, dataOutput);
	    break;
	case 3:
	    break;
	case 4:
	    DataBean.writePasswordChange(msg, dataOutput);
	    break;
	case 10:
	    break;
	case 11:
	    DataBean.writeFile(msg, dataOutput);
	    break;
	case 12:
	    break;
	case 13:
	    DataBean.writeStr(msg, dataOutput);
	    break;
	case 14:
	    break;
	case 15:
	    DataBean.writeFilenames(msg, dataOutput);
	    break;
	case 17:
	    break;
	case 33:
	    DataBean.writeRoleLogin(msg, dataOutput);
	    break;
	case 102:
	    DataBean.writeRoleCreate(msg, dataOutput);
	    break;
	case 103:
	    DataBean.writeServerRole(msg, dataOutput);
	    break;
	case 104:
	    DataBean.writePhoneBind(msg, dataOutput);
	    break;
	case 905:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 1000:
	    break;
	case 1001:
	    DataBean.writeSessionInfo3(msg, dataOutput);
	    break;
	case 1002:
	    DataBean.writeDirection(msg, dataOutput);
	    break;
	case 1003:
	    DataBean.writeCharPosition(msg, dataOutput);
	    break;
	case 1004:
	    DataBean.writeMoveTarget(msg, dataOutput);
	    break;
	case 1005:
	    DataBean.writeNpcId(msg, dataOutput);
	    break;
	case 1006:
	    DataBean.writeNpcItem(msg, dataOutput);
	    break;
	case 1007:
	    DataBean.writeViewPos(msg, dataOutput);
	    break;
	case 1010:
	    DataBean.writeRoleType(msg, dataOutput);
	    break;
	case 1013:
	    break;
	case 1014:
	    break;
	case 1015:
	    DataBean.writeNpcFunction3(msg, dataOutput);
	    break;
	case 1017:
	    break;
	case 1019:
	    break;
	case 1100:
	    DataBean.writeTargetMode(msg, dataOutput);
	    break;
	case 1101:
	    break;
	case 1104:
	    break;
	case 1105:
	    break;
	case 1106:
	    break;
	case 1107:
	    DataBean.writeItemUse(msg, dataOutput);
	    break;
	case 1108:
	    DataBean.writeMenuChoice(msg, dataOutput);
	    break;
	case 1109:
	    DataBean.writeKind(msg, dataOutput);
	    break;
	case 1112:
	    DataBean.writeId(msg, dataOutput);
	    break;
	case 1113:
	    DataBean.writeFlagId(msg, dataOutput);
	    break;
	case 1114:
	    break;
	case 1116:
	    break;
	case 1119:
	    DataBean.writeFolderMaterials(msg, dataOutput);
	    break;
	case 1207:
	    DataBean.writeRoleIdQuery(msg, dataOutput);
	    break;
	case 1208:
	    DataBean.writeCategory(msg, dataOutput);
	    break;
	case 1229:
	    DataBean.writeFolderContents(msg, dataOutput);
	    break;
	case 1234:
	    break;
	case 1235:
	    DataBean.writeGameType(msg, dataOutput);
	    break;
	case 1236:
	    DataBean.writeFolderId(msg, dataOutput);
	    break;
	case 1237:
	    DataBean.writeCode(msg, dataOutput);
	    break;
	case 1300:
	    DataBean.writeRoleQuery(msg, dataOutput);
	    break;
	case 1301:
	    break;
	case 1302:
	    break;
	case 1303:
	    DataBean.writeRoleIdOnly(msg, dataOutput);
	    break;
	case 1304:
	    break;
	case 1306:
	    DataBean.writeMsg(msg, dataOutput);
	    break;
	case 1308:
	    DataBean.writeRoleTag(msg, dataOutput);
	    break;
	case 1310:
	    break;
	case 1339:
	    DataBean.writeStoneStove(msg, dataOutput);
	    break;
	case 1396:
	    DataBean.writeMissionId(msg, dataOutput);
	    break;
	case 1397:
	    break;
	case 1400:
	    DataBean.writeRoleDesc(msg, dataOutput);
	    break;
	case 1401:
	    DataBean.writeRoleAck(msg, dataOutput);
	    break;
	case 1402:
	    DataBean.writePage(msg, dataOutput);
	    break;
	case 1403:
	    DataBean.writeRoleKey(msg, dataOutput);
	    break;
	case 1404:
	    DataBean.writeRoleLookup(msg, dataOutput);
	    break;
	case 1405:
	    DataBean.writeSocialOp(msg, dataOutput);
	    break;
	case 1406:
	    DataBean.writeSocialRemove(msg, dataOutput);
	    break;
	case 1407:
	    break;
	case 1408:
	    DataBean.writeSocialPage(msg, dataOutput);
	    break;
	case 1410:
	    break;
	case 1411:
	    DataBean.writeIdOnly(msg, dataOutput);
	    break;
	case 1449:
	    DataBean.writeStoneStoveList(msg, dataOutput);
	    break;
	case 1860:
	    DataBean.writeArg(msg, dataOutput);
	    break;
	case 2108:
	    break;
	case 2110:
	    DataBean.writeKeyId(msg, dataOutput);
	    break;
	case 2502:
	    break;
	case 2503:
	    DataBean.writeRoleId(msg, dataOutput);
	    break;
	case 2505:
	    DataBean.writeItemId(msg, dataOutput);
	    break;
	case 2507:
	    DataBean.writeRoleFlag(msg, dataOutput);
	    break;
	case 2509:
	    break;
	case 2510:
	    break;
	case 2511:
	    DataBean.writeRoleSettings(msg, dataOutput);
	    break;
	case 2512:
	    break;
	case 2513:
	    break;
	case 2515:
	    break;
	case 2516:
	    break;
	case 3005:
	    DataBean.writeNpcFunction(msg, dataOutput);
	    break;
	case 4001:
	    DataBean.writeTongCreate(msg, dataOutput);
	    break;
	case 4002:
	    DataBean.writePageCountry(msg, dataOutput);
	    break;
	case 4003:
	    DataBean.writeTongId(msg, dataOutput);
	    break;
	case 4004:
	    DataBean.writeTargetId(msg, dataOutput);
	    break;
	case 4005:
	    break;
	case 4006:
	    DataBean.writeTongEnounce(msg, dataOutput);
	    break;
	case 4007:
	    break;
	case 4009:
	    break;
	case 4010:
	    break;
	case 4011:
	    break;
	case 4012:
	    DataBean.writePage2(msg, dataOutput);
	    break;
	case 4013:
	    DataBean.writeTargetRef(msg, dataOutput);
	    break;
	case 4014:
	    DataBean.writeMail(msg, dataOutput);
	    break;
	case 4015:
	    break;
	case 4016:
	    DataBean.writeRoleTypeLevel(msg, dataOutput);
	    break;
	case 4050:
	    DataBean.writeTargetQuery(msg, dataOutput);
	    break;
	case 4051:
	    break;
	case 4053:
	    break;
	case 4100:
	    break;
	case 4101:
	    DataBean.writeSid(msg, dataOutput);
	    break;
	case 4200:
	    DataBean.writeType2(msg, dataOutput);
	    break;
	case 4201:
	    DataBean.writeInstanceNum(msg, dataOutput);
	    break;
	case 4202:
	    DataBean.writeKind2(msg, dataOutput);
	    break;
	case 4203:
	    DataBean.writeInstanceCount(msg, dataOutput);
	    break;
	case 4210:
	    break;
	case 4211:
	    DataBean.writeTimeWalletExp(msg, dataOutput);
	    break;
	case 4212:
	    DataBean.writeTimeWalletExp2(msg, dataOutput);
	    break;
	case 4300:
	    break;
	case 4400:
	    break;
	case 4401:
	    DataBean.writeWelfareId(msg, dataOutput);
	    break;
	case 4402:
	    DataBean.writeWelfareReceive(msg, dataOutput);
	    break;
	case 4403:
	    DataBean.writePageTypeCountry(msg, dataOutput);
	    break;
	case 4404:
	    DataBean.writeTongTarget(msg, dataOutput);
	    break;
	case 4405:
	    DataBean.writeTongIdRequest(msg, dataOutput);
	    break;
	case 4406:
	    break;
	case 4407:
	    break;
	case 4501:
	    DataBean.writeRoleIdQuery2(msg, dataOutput);
	    break;
	case 4502:
	    DataBean.writeRoleIdRef(msg, dataOutput);
	    break;
	case 4503:
	    break;
	case 4504:
	    DataBean.writeFolderItem(msg, dataOutput);
	    break;
	case 4505:
	    break;
	case 4506:
	    DataBean.writeTypeRequest(msg, dataOutput);
	    break;
	case 4507:
	    DataBean.writeFeatureId(msg, dataOutput);
	    break;
	case 4508:
	    DataBean.writeCombatStats(msg, dataOutput);
	    break;
	case 4509:
	    DataBean.writeFoldNum(msg, dataOutput);
	    break;
	case 4510:
	    DataBean.writePartId(msg, dataOutput);
	    break;
	case 5000:
	    DataBean.writeAccount(msg, dataOutput);
	    break;
	case 5001:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5002:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5003:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5004:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5005:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5006:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5007:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5008:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5009:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5010:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5011:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5012:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5013:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5014:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5015:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5016:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5017:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5018:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5019:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5020:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5021:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5022:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5023:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5030:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5031:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5032:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5033:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5034:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5035:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5036:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5037:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5038:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5039:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5040:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5041:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5042:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5043:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5044:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5045:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5046:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5047:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5048:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5049:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5050:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5051:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5052:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5053:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5054:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5055:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5056:
	    DataBean.writeSessionValue(msg, dataOutput);
	    break;
	case 5057:
	    DataBean.writeChargeBackQuery(msg, dataOutput);
	    break;
	case 5058:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5107:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 5210:
	    DataBean.writeRoleAttributes(msg, dataOutput);
	    break;
	case 5500:
	    DataBean.writeRoleProfile(msg, dataOutput);
	    break;
	case 5501:
	    DataBean.writeRoleBattleStats(msg, dataOutput);
	    break;
	case 5502:
	    DataBean.writeFolderItemQuantity(msg, dataOutput);
	    break;
	case 5503:
	    DataBean.writeSessionRoleId(msg, dataOutput);
	    break;
	case 5504:
	    DataBean.writeSessionKey(msg, dataOutput);
	    break;
	case 5505:
	    DataBean.writeSessionRole(msg, dataOutput);
	    break;
	case 5506:
	    DataBean.writeSessionRoleItem(msg, dataOutput);
	    break;
	case 5507:
	    DataBean.writeSessionRoleRef(msg, dataOutput);
	    break;
	case 5508:
	    DataBean.writeCopperCoin(msg, dataOutput);
	    break;
	case 5509:
	    DataBean.writeMinute(msg, dataOutput);
	    break;
	case 5510:
	    DataBean.writeSessionOnly(msg, dataOutput);
	    break;
	case 5511:
	    DataBean.writeSessionStr(msg, dataOutput);
	    break;
	case 5512:
	    DataBean.writeSessionTimeStr(msg, dataOutput);
	    break;
	case 5513:
	    DataBean.writeSessionFactor(msg, dataOutput);
	    break;
	case 5514:
	    DataBean.writeSessionCheck(msg, dataOutput);
	    break;
	case 5551:
	    DataBean.writeFolderId2(msg, dataOutput);
	    break;
	case 5555:
	    DataBean.writeFolderIdAlt(msg, dataOutput);
	    break;
	case 5610:
	    DataBean.writeSessionPing(msg, dataOutput);
	    break;
	case 5611:
	    DataBean.writeSessionText(msg, dataOutput);
	    break;
	case 5999:
	    DataBean.writeIdType(msg, dataOutput);
	    break;
	case 6001:
	    DataBean.writeSafePwd(msg, dataOutput);
	    break;
	case 6002:
	    DataBean.writePwdChange(msg, dataOutput);
	    break;
	case 6003:
	    DataBean.writeOldPwd(msg, dataOutput);
	    break;
	case 6004:
	    break;
	case 6005:
	    DataBean.writeContact(msg, dataOutput);
	    break;
	case 6006:
	    DataBean.writeSafePwdCheck(msg, dataOutput);
	    break;
	case 6101:
	    break;
	case 6102:
	    DataBean.writeMissionId2(msg, dataOutput);
	    break;
	case 6103:
	    DataBean.writeMissionIdAlt(msg, dataOutput);
	    break;
	case 6104:
	    break;
	case 6105:
	    DataBean.writeMissionSpot(msg, dataOutput);
	    break;
	case 6106:
	    break;
	case 6107:
	    DataBean.writeMissionSpotIndex(msg, dataOutput);
	    break;
	case 6108:
	    DataBean.writeNpcName(msg, dataOutput);
	    break;
	case 6109:
	    DataBean.writeMidString(msg, dataOutput);
	    break;
	case 6110:
	    break;
	case 6112:
	    DataBean.writeMidLong(msg, dataOutput);
	    break;
	case 6113:
	    DataBean.writePropId(msg, dataOutput);
	    break;
	case 6201:
	    DataBean.writeRoleIdPlain(msg, dataOutput);
	    break;
	case 6202:
	    DataBean.writeFolderIdPlain(msg, dataOutput);
	    break;
	case 6203:
	    DataBean.writePartIdPlain(msg, dataOutput);
	    break;
	case 6204:
	    DataBean.writeRoleIdThird(msg, dataOutput);
	    break;
	case 6205:
	    DataBean.writeFolderNumA(msg, dataOutput);
	    break;
	case 6206:
	    DataBean.writeFolderNumB(msg, dataOutput);
	    break;
	case 6207:
	    DataBean.writeRoleIdFourth(msg, dataOutput);
	    break;
	case 6208:
	    DataBean.writePageLineA(msg, dataOutput);
	    break;
	case 6209:
	    DataBean.writePageLineB(msg, dataOutput);
	    break;
	case 6210:
	    DataBean.writePaging(msg, dataOutput);
	    break;
	case 6230:
	    break;
	case 6301:
	    DataBean.writeSortType(msg, dataOutput);
	    break;
	case 6302:
	    DataBean.writeFolderIdOnly(msg, dataOutput);
	    break;
	case 6303:
	    DataBean.writeFolderIdOnly2(msg, dataOutput);
	    break;
	case 6304:
	    break;
	case 6305:
	    DataBean.writeIdAndFolder(msg, dataOutput);
	    break;
	case 6306:
	    DataBean.writeSortType2(msg, dataOutput);
	    break;
	case 6307:
	    break;
	case 6308:
	    break;
	case 6310:
	    DataBean.writeIdAndPlayer(msg, dataOutput);
	    break;
	case 6331:
	    DataBean.writeDayAndPage(msg, dataOutput);
	    break;
	case 6332:
	    DataBean.writeActivityDay(msg, dataOutput);
	    break;
	case 6333:
	    DataBean.writeIdAndFreq(msg, dataOutput);
	    break;
	case 6334:
	    DataBean.writeMid(msg, dataOutput);
	    break;
	case 6401:
	    break;
	case 6402:
	    DataBean.writeSkillKey(msg, dataOutput);
	    break;
	case 6403:
	    DataBean.writeRoleSkill(msg, dataOutput);
	    break;
	case 6404:
	    DataBean.writeSkillIdRequest(msg, dataOutput);
	    break;
	case 6405:
	    DataBean.writeSkillIdQuery(msg, dataOutput);
	    break;
	case 6501:
	    DataBean.writeRoleIdOnly(msg, dataOutput);
	    break;
	case 6502:
	    break;
	case 6503:
	    DataBean.writeStrOnly(msg, dataOutput);
	    break;
	case 6504:
	    break;
	case 6505:
	    DataBean.writeShenJiangName(msg, dataOutput);
	    break;
	case 6506:
	    DataBean.writeShenJiangStats(msg, dataOutput);
	    break;
	case 6507:
	    DataBean.writeShenjiangIdQuery(msg, dataOutput);
	    break;
	case 6508:
	    DataBean.writeShenjiangIdRequest(msg, dataOutput);
	    break;
	case 6509:
	    DataBean.writeIdOnlyA(msg, dataOutput);
	    break;
	case 6510:
	    DataBean.writeTypeOnlyA(msg, dataOutput);
	    break;
	case 6511:
	    DataBean.writeTypeOnlyB(msg, dataOutput);
	    break;
	case 6512:
	    break;
	case 6513:
	    DataBean.writeNameId(msg, dataOutput);
	    break;
	case 6601:
	    DataBean.writeGoodsTypePage(msg, dataOutput);
	    break;
	case 6602:
	    DataBean.writeGoodsIdNum(msg, dataOutput);
	    break;
	case 6603:
	    DataBean.writeFolderNum(msg, dataOutput);
	    break;
	case 6604:
	    break;
	case 6605:
	    DataBean.writeBankAccount(msg, dataOutput);
	    break;
	case 6611:
	    DataBean.writeGoodsTypePageQuery(msg, dataOutput);
	    break;
	case 6612:
	    DataBean.writeGoodsIdNumQuery(msg, dataOutput);
	    break;
	case 6621:
	    DataBean.writeGoodsTypePageList(msg, dataOutput);
	    break;
	case 6622:
	    DataBean.writeGoodsIdNumList(msg, dataOutput);
	    break;
	case 6660:
	    DataBean.writeRoleFolderNum(msg, dataOutput);
	    break;
	case 6661:
	    DataBean.writeRoleFolderNumAlt(msg, dataOutput);
	    break;
	case 6702:
	    DataBean.writeIdStrA(msg, dataOutput);
	    break;
	case 6703:
	    DataBean.writeIdStrB(msg, dataOutput);
	    break;
	case 6704:
	    DataBean.writeTypeFunctionPage(msg, dataOutput);
	    break;
	case 6705:
	    DataBean.writeRoleIdQuery3(msg, dataOutput);
	    break;
	case 6706:
	    DataBean.writeFolderIdQuery(msg, dataOutput);
	    break;
	case 6767:
	    DataBean.writeNpcFunction2(msg, dataOutput);
	    break;
	case 6777:
	    DataBean.writeBackFlag(msg, dataOutput);
	    break;
	case 6778:
	    break;
	case 6779:
	    DataBean.writeSkillIdByte(msg, dataOutput);
	    break;
	case 6780:
	    DataBean.writeNpcShimen(msg, dataOutput);
	    break;
	case 6781:
	    break;
	case 6782:
	    DataBean.writeNpcIdOnly(msg, dataOutput);
	    break;
	case 6783:
	    break;
	case 6784:
	    break;
	case 6785:
	    DataBean.writeProduceSkillNum(msg, dataOutput);
	    break;
	case 6786:
	    DataBean.writeRecipeId(msg, dataOutput);
	    break;
	case 6787:
	    break;
	case 6788:
	    DataBean.writeSkillIdA(msg, dataOutput);
	    break;
	case 6789:
	    DataBean.writeSkillIdB(msg, dataOutput);
	    break;
	case 6790:
	    DataBean.writeNpcNum(msg, dataOutput);
	    break;
	case 6801:
	    break;
	case 6802:
	    DataBean.writeIdStrC(msg, dataOutput);
	    break;
	case 6803:
	    DataBean.writeIdOnlyB(msg, dataOutput);
	    break;
	case 6804:
	    DataBean.writeIdOnlyC(msg, dataOutput);
	    break;
	case 6805:
	    break;
	case 6806:
	    break;
	case 6810:
	    DataBean.writeFlagRole(msg, dataOutput);
	    break;
	case 6811:
	    break;
	case 6812:
	    DataBean.writeMenuPage(msg, dataOutput);
	    break;
	case 6813:
	    DataBean.writeTopicPage(msg, dataOutput);
	    break;
	case 6814:
	    DataBean.writeTypeMenuTitle(msg, dataOutput);
	    break;
	case 6820:
	    DataBean.writeProfession(msg, dataOutput);
	    break;
	case 6821:
	    DataBean.writeIdTypeProfession(msg, dataOutput);
	    break;
	case 6822:
	    DataBean.writeIdTypeProfessionAlt(msg, dataOutput);
	    break;
	case 6823:
	    DataBean.writeIdOnlyD(msg, dataOutput);
	    break;
	case 6825:
	    break;
	case 6827:
	    break;
	case 6888:
	    break;
	case 6900:
	    break;
	case 6901:
	    DataBean.writeTypeRecPage(msg, dataOutput);
	    break;
	case 7001:
	    DataBean.writeStrOnlyAlt(msg, dataOutput);
	    break;
	case 7002:
	    DataBean.writeMail2(msg, dataOutput);
	    break;
	case 7003:
	    DataBean.writePageNum(msg, dataOutput);
	    break;
	case 7004:
	    DataBean.writeMailIdA(msg, dataOutput);
	    break;
	case 7005:
	    DataBean.writeRoleIdUpper(msg, dataOutput);
	    break;
	case 7006:
	    break;
	case 7007:
	    DataBean.writeMailIdB(msg, dataOutput);
	    break;
	case 7008:
	    DataBean.writeStrOnlyB(msg, dataOutput);
	    break;
	case 7010:
	    DataBean.writeIdAndStrs(msg, dataOutput);
	    break;
	case 7011:
	    DataBean.writeTypeNameStr(msg, dataOutput);
	    break;
	case 7013:
	    DataBean.writeIdOnlyE(msg, dataOutput);
	    break;
	case 7014:
	    DataBean.writeParcelId(msg, dataOutput);
	    break;
	case 7015:
	    DataBean.writeMailId(msg, dataOutput);
	    break;
	case 7016:
	    break;
	case 7101:
	    break;
	case 7102:
	    DataBean.writeSceneId(msg, dataOutput);
	    break;
	case 7111:
	    DataBean.writeRoleNameStr(msg, dataOutput);
	    break;
	case 7710:
	    break;
	case 7711:
	    DataBean.writeChannelAction(msg, dataOutput);
	    break;
	case 7712:
	    break;
	case 7713:
	    DataBean.writeChannelActionAlt(msg, dataOutput);
	    break;
	case 8001:
	    DataBean.writeTypePageNum(msg, dataOutput);
	    break;
	case 8002:
	    DataBean.writeIdNum(msg, dataOutput);
	    break;
	case 8003:
	    DataBean.writePageNumOnly(msg, dataOutput);
	    break;
	case 8004:
	    DataBean.writeIdNumAlt(msg, dataOutput);
	    break;
	case 8100:
	    DataBean.writeSearchFilter(msg, dataOutput);
	    break;
	case 8101:
	    DataBean.writeSellApply(msg, dataOutput);
	    break;
	case 8102:
	    DataBean.writeSellApplyAlt(msg, dataOutput);
	    break;
	case 8103:
	    DataBean.writeBuyApply(msg, dataOutput);
	    break;
	case 8104:
	    DataBean.writeBuyApplyAlt(msg, dataOutput);
	    break;
	case 8105:
	    DataBean.writeIdNumLong(msg, dataOutput);
	    break;
	case 8106:
	    DataBean.writeCoins(msg, dataOutput);
	    break;
	case 8107:
	    break;
	case 8111:
	    break;
	case 8200:
	    DataBean.writeRoleIdOnlyB(msg, dataOutput);
	    break;
	case 8222:
	    DataBean.writeCode2(msg, dataOutput);
	    break;
	case 8800:
	    break;
	case 8801:
	    break;
	case 8802:
	    DataBean.writeTransactionAmount(msg, dataOutput);
	    break;
	case 8803:
	    break;
	case 8804:
	    DataBean.writeCardInfo(msg, dataOutput);
	    break;
	case 8805:
	    DataBean.writeAmount(msg, dataOutput);
	    break;
	case 8806:
	    DataBean.writeReqType(msg, dataOutput);
	    break;
	case 9000:
	    break;
	case 9001:
	    DataBean.writeSessionDescName(msg, dataOutput);
	    break;
	case 9002:
	    DataBean.writeSessionInfo(msg, dataOutput);
	    break;
	case 9003:
	    DataBean.writeSessionRole2(msg, dataOutput);
	    break;
	case 9004:
	    DataBean.writeSortTypeAlt(msg, dataOutput);
	    break;
	case 9006:
	    break;
	case 9100:
	    DataBean.writeSearchWayMission(msg, dataOutput);
	    break;
	case 9211:
	    DataBean.writeNum(msg, dataOutput);
	    break;
	case 9212:
	    break;
	case 9310:
	    DataBean.writeMapId(msg, dataOutput);
	    break;
	case 9311:
	    DataBean.writeTargetMapOperate(msg, dataOutput);
	    break;
	case 9312:
	    DataBean.writeTargetMapOperateAlt(msg, dataOutput);
	    break;
	case 9313:
	    DataBean.writeFlagRoleId(msg, dataOutput);
	    break;
	case 9314:
	    DataBean.writeRoleId2(msg, dataOutput);
	    break;
	case 9315:
	    DataBean.writeRoleIdAlt(msg, dataOutput);
	    break;
	case 9316:
	    DataBean.writeTargetMapState(msg, dataOutput);
	    break;
	case 9317:
	    DataBean.writeTargetMap(msg, dataOutput);
	    break;
	case 9318:
	    DataBean.writeTargetMapTypeState(msg, dataOutput);
	    break;
	case 9319:
	    DataBean.writeTargetMapStateAlt(msg, dataOutput);
	    break;
	case 9320:
	    DataBean.writeRole(msg, dataOutput);
	    break;
	case 9500:
	    DataBean.writeOperation(msg, dataOutput);
	    break;
	case 9501:
	    DataBean.writeRecordInfos(msg, dataOutput);
	    break;
	default:
	    throw new RuntimeException("未定义的发送指令编号" + messageType);
	}
    }


    public DataBean() {
	code = 0;
	handlers = new Hashtable();
    }

    public void setMessageType(short c) {
	code = c;
    }

    public short getMessageType() {
	return code;
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            byte
     */
    public void put(Object key, byte value) {

	put(key, new Byte(value));
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            short
     */
    public void put(Object key, short value) {

	put(key, new Short(value));
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            int
     */
    public void put(Object key, int value) {

	put(key, new Integer(value));
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            long
     */
    public void put(Object key, long value) {

	put(key, new Long(value));
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            String
     */
    public void put(Object key, String value) {

	put(key, (Object) value);
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            byte[]
     */
    public void put(Object key, byte[] value) {

	put(key, (Object) value);
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            short[]
     */
    public void put(Object key, short[] value) {

	put(key, (Object) value);
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            String[]
     */
    public void put(Object key, String[] value) {

	put(key, (Object) value);
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            Vector
     */
    public void put(Object key, Vector value) {

	put(key, (Object) value);
    }

    /**
     * put function
     *
     * @param key
     *            Object
     * @param value
     *            Object
     */
    public void put(Object key, Object value) {

	if (key == null || value == null) {
	    return;
	}
	handlers.put(key, value);
    }

    public byte getByte(Object key) {

	return ((Byte) lookup(key)).byteValue();
    }

    public short getShort(Object key) {

	return ((Short) lookup(key)).shortValue();
    }

    public int getInt(Object key) {

	return ((Integer) lookup(key)).intValue();
    }

    public long getLong(Object key) {

	return ((Long) lookup(key)).longValue();
    }

    public String getString(Object key) {

	return (String) lookup(key);
    }

    public byte[] getBytes(Object key) {

	return (byte[]) lookup(key);
    }

    public String[] getStrings(Object key) {

	return (String[]) lookup(key);
    }

    public Vector getVector(Object key) {
	return (Vector) lookup(key);
    }

    public DataBean getPacket(Object key) {

	return (DataBean) lookup(key);
    }

    public Object lookup(Object key) {

	if (key == null) {
	    return null;
	}
	return handlers.get(key);
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public int getVersion() {
	return level;
    }

    public void setVersion(int level) {
	this.level = level;
    }

/*
 * Static readers that build beans from a DataInput stream and static writers that
 * serialise beans to a DataOutput stream.
 */



    private static DataBean readActivity(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        db.put("id", readInt(in));//参与标识
        db.put("activityid", readString(in));//参与标识
        db.put("name", readString(in));//活动标题
        db.put("stat", readByte(in));//活动状态
        db.put("desc", readString(in));//活动内容
        db.put("reward", readString(in));//活动奖励
        db.put("progress", readString(in));//进度
        db.put("dayServerTime", readByte(in));//是否动态倒计时 0 不是 1 是

        return db;
    }
    /**
     * 自定义账号类型
     */
    private static void writeAccount(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("name")));//role name
        writeString(out,((String)bean.lookup("password")));//role password
    }
    
    private static DataBean readLoginResult(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("success", readByte(in));//成功失败标识
        db.put("sessionKey", readString(in));//如果成功SESSION
        
        return db;
    }
	
	
	
    private static DataBean readPlayerCoins(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readLong(in));
        db.put("name", readString(in));
        db.put("num", readShort(in));
        db.put("silverCoins", readInt(in));//银币
        db.put("copperCoins", readInt(in));//铜币
        db.put("profession", readByte(in));
        db.put("desc", readString(in));
        db.put("iconId", readString(in));
        db.put("falg", readByte(in));//0-银币1-铜币
        return db;
    }

    private static DataBean readBagGoods(DataInput in) throws IOException {
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("capacity", readShort(in));//背包容量
        db.put("sorttype", readByte(in));//整理类型 1：等级 2：品质 3：颜色 4：价格 5：位置
        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readFolderGoods(in));
            }
        }
        db.put("goods", tmp);//背包内物品详情的数组
        return db;
    }
	
    private static DataBean readIconEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readByte(in));
        db.put("iconId", readString(in));//图标
        db.put("desc", readString(in));//描述
		
        return db ;
    }


    private static DataBean readOnlineRole(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("online", readByte(in));//是否在线 0离线1在线
        db.put("location", readString(in));//所在地
        db.put("roleId", readInt(in));//角色id
        db.put("name", readString(in));//角色名
        db.put("profession", readByte(in));//职业id对应解释 1:武当、2:七杀、3:昆仑、4:天香、5:空空
        db.put("level", readByte(in));//级别等级
        db.put("tongName", readString(in));//帮会名字
        
        return db ;
    }



    private static DataBean readCoinReward(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readLong(in));//背包格id
        db.put("num", readShort(in));//数量
        db.put("silverCoins", readInt(in));//银币
        db.put("copperCoins", readInt(in));//铜币

        return db ;
    }


    private static void writeCoinReward(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableLong(out,(Long)bean.lookup("id"));//背包格id
        writeNullableShort(out,(Short)bean.lookup("num"));//数量
        writeNullableInt(out,(Integer)bean.lookup("silverCoins"));//银币
        writeNullableInt(out,(Integer)bean.lookup("copperCoins"));//铜币

    }


    private static DataBean readTimedGold(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//消费标识 （应该是商城记录ID）
        db.put("timeNum", readInt(in));//剩余时间(毫秒)
        db.put("gold", readInt(in));//消费元宝数
        db.put("desc", readString(in));//消费事件描述
		
        return db ;
    }


    private static DataBean readShenJiangFight(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("player_id", readInt(in));//玩家id
        db.put("fightShenJiang", readShenJiang(in));//跟随神将数据

        return db ;
    }


    private static DataBean readMoneyEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readByte(in));
        db.put("name", readString(in));//名字
        db.put("money", readShorts(in));//金额

        return db ;
    }



    private static DataBean readLimitEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("type", readString(in));//爵位名
        db.put("limit", readInt(in));//晋爵升级功勋最低限制
        db.put("tokens", readInt(in));//晋爵升级开出的令牌数（武器图谱令）
        db.put("copper", readInt(in));//晋爵升级开出的铜币（梁国公开出的铜币）
        db.put("exp", readInt(in));//晋爵升级开出的经验
        db.put("goods", readString(in));//晋爵升级开出的物品

        return db ;
    }


    private static void writeLimitEntry(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("type")));//爵位名
        writeNullableInt(out,(Integer)bean.lookup("limit"));//晋爵升级功勋最低限制
        writeNullableInt(out,(Integer)bean.lookup("tokens"));//晋爵升级开出的令牌数（武器图谱令）
        writeNullableInt(out,(Integer)bean.lookup("copper"));//晋爵升级开出的铜币（梁国公开出的铜币）
        writeNullableInt(out,(Integer)bean.lookup("exp"));//晋爵升级开出的经验
        writeString(out,((String)bean.lookup("goods")));//晋爵升级开出的物品

    }
	
	
    private static DataBean readIdName2(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readByte(in));//战位
        db.put("name", readString(in));//昵称

        return db ;
    }

    private static DataBean readWorkGoods(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("Goods", readGoodsDetail(in));//工作武器
        db.put("workType", readByte(in));//工作类型
        db.put("id", readString(in));
        db.put("flag", readByte(in)); // 0  不传输其他信息  1 传输其他信息
        
        return db ;
    }


    private static DataBean readSceneBusy(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("sceneid", readByte(in));//地图ID
        db.put("busy", readByte(in));//繁忙度 1人少 2人多 3火爆

        return db ;
    }


    private static void writeMail3(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableInt(out,(Integer)bean.lookup("id"));//邮件Id
        writeNullableInt(out,(Integer)bean.lookup("receiverId"));//邮件接受者id
        writeString(out,((String)bean.lookup("receiverName")));//邮件接受者名字
        writeString(out,((String)bean.lookup("sentTime")));//邮件发送时间
        writeNullableByte(out,(Byte)bean.lookup("isread"));//邮件阅读状态
        writeString(out,((String)bean.lookup("title")));//邮件标题
        writeString(out,((String)bean.lookup("desc")));//邮件内容

        Vector array1 = (Vector)bean.lookup("enclosures");// 邮件附件（物品，仅仅保存叠加数，可能没有）
        writeNullFlag(out,(Object)array1);

        if(array1!=null){
            int len = array1.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeFolderNum2((DataBean)array1.elementAt(i),out);
            }
        }

        Vector array2 = (Vector)bean.lookup("takeInMoney");//带进邮件银币（可能没有）
        writeNullFlag(out,(Object)array2);

        if(array2!=null){
            int len = array2.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeMailItem((DataBean)array2.elementAt(i),out);
            }
        }
        Vector array3 = (Vector)bean.lookup("sendInMoney");// 带出邮件银币（可能没有）
        writeNullFlag(out,(Object)array3);

        if(array3!=null){
            int len = array3.size();
            writeShort(out, len);
            for(int i=0;i<len;i++){
                writeMailItem((DataBean)array3.elementAt(i),out);
            }
        }
    }

    private static DataBean readNamedIcon(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("name", readString(in)); // 显示的名称，比如：正常、正中、破两等
        db.put("icon", readString(in)); //显示的小图标名称
        db.put("nameId", readString(in));
        db.put("time", readString(in)); //剩余时间HH:MM:SS
        db.put("canRemove", readByte(in)); //0不可以，1:可以，
        db.put("description", readString(in)); //移除该状态，需要打开商城，购买模块

        return db ;

    }
                    
                    
    private static void writeFolderNum2(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableShort(out,(Short)bean.lookup("folderId"));//背包格id
        writeNullableShort(out,(Short)bean.lookup("num"));//数量

    }
                    
                    
    private static DataBean readFigure(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("faceid", readString(in));//角色造型ID
        db.put("figureColor", readString(in));//染色ID
        db.put("armId", readString(in));//武器造型ID
        db.put("workType", readByte(in));//工作类型
        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readGoodsDetail(in));
            }
        }
        db.put("goods", tmp);//角色背包物品详情的数组
        return db  ;
    }
                    
                    
    private static DataBean readFeature(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("featureId", readString(in));//功能id
        db.put("title", readString(in));//功能标题
        db.put("price", readInt(in));//消费金額
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        db.put("desc", readString(in));//描述、說明

        return db ;
    }
                    
                    
    private static DataBean readGoodsProp(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//表id
        db.put("propId", readString(in));//物品id
        db.put("iconId", readString(in));//图标id
        db.put("name", readString(in));//物品名称
        db.put("desc", readString(in));//物品描述

        db.put("quantity", readShort(in));//数量
        db.put("targetType", readByte(in));//该道具的作用目标的类型 ，1 :自己 ，2 :对方 ，3 :自己与对方

        return db ;
    }
	
	
    private static DataBean readShenJiang(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in)); //主键
        db.put("name", readString(in));//角色名字
        db.put("icon", readString(in));//图标文件名
        db.put("num", readInt(in));// 性别  1 男  2 女   3 无性别
        db.put("lvl", readInt(in));//级别
        db.put("type", readByte(in));// 种类
        db.put("remote_flag", readByte(in));//远程/居远 标识 0:远程 1:居远
        
        return db ;
    }
                    
                    
	
    private static DataBean readSkillKey(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        
        db.put("key", readByte(in));//技能的快捷键
        db.put("set", readByte(in));//快捷键组
        db.put("skillId", readString(in));//技能id
        db.put("skillName", readString(in));//技能名字
        db.put("iconId", readString(in));//技能图标
        db.put("showEffect", readString(in));//选中技能、攻击时技能显示名称
        db.put("mp", readInt(in));// 魔法花费
        db.put("desc", readString(in));// 技能描述
        db.put("targetType", readByte(in));// 该技能的作用目标的类型 ，1 :自己 ，2 :对方 ，3 :自己与对方
        db.put("usable", readByte(in));// 是否可用 0 : 不可用; 1: 可用
        db.put("enable", readByte(in));// 是否可用 0 : 不可用; 1: 可用  相当于usable的作用，只是这个用于判断排序
        db.put("scope", readByte(in));// 作用范围
        
        return db ;
    }
	
    private static DataBean readEffectEntry(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("name", readString(in)); // 显示的名称，比如：正常、正中、破两等
        db.put("icon", readString(in)); //显示的小图标名称
        db.put("gain", readByte(in));//效果增减标识 -1减益效果   +1增益效果
        db.put("effect", readString(in)); //效果显示 比如HP +5等
        
        return db  ;
    }
	
	
	
    private static DataBean readFigureBoss(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readInt(in));//角色主键
        db.put("isBoss", readByte(in));//是否是boss   0非boss  1boss
        db.put("name", readString(in));//角色名字
        db.put("figureId", readString(in));//相似图标ID
        db.put("remote_flag", readByte(in));//远程/居远 标识 0:远程 1:居远
        db.put("shadow", readByte(in));//是否有影子1无影子 0有影子
        db.put("figureColor", readString(in));//染色ID    如果为‘-1’的话表示角色染色为原始颜色
        db.put("armId", readString(in));//武器造型ID
        db.put("hpCapacity", readInt(in));//生命容量
        db.put("hp", readInt(in));//生命值
        db.put("mpCapacity", readInt(in));//魔法容量
        db.put("mp", readInt(in));//魔法值
        db.put("flag", readInt(in));//标识
        db.put("seat", readByte(in));//坐标
        db.put("num", readInt(in));
        db.put("lvl", readInt(in));//级别
        db.put("sex", readInt(in));  //性别  
        
        return db ;
    }
	
	
    private static DataBean readResourceEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null;
        }

        DataBean db = new DataBean();

        db.put("name", readString(in));//zip文件名
        db.put("crc", readLong(in));//crc效验
        db.put("priority", readByte(in));//优先级

        return db;
    }
	
   private static DataBean readFolderGoods(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("folderId", readShort(in));//背包格Id
        db.put("goods", readShopGoods(in));// 商城物品详细

        return db ;
        
    }
                    
   private static DataBean readFolderStore(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("folderid", readInt(in));//背包ID（可能与第2个背包叠加，那么也可以不传那个背包）
        db.put("storenum", readInt(in));//叠加的数量

        return db ;
        
    }
                    
                    
    private static DataBean readIdNameEntry(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));
        db.put("name", readString(in));//名字

        return db ;
    }


    private static DataBean readNotice(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//主键
        db.put("title", readString(in));//标题
        db.put("content", readString(in));//内容
        db.put("roleId", readInt(in));//操作人Id
        db.put("roleName", readString(in));//操作人名称
        db.put("date", readString(in));//发布日期
        db.put("isTop", readByte(in));//是否置顶 0 ，安日期排列, 1:置顶

        return db ;
    }
	
    private static DataBean readServerInfo(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readShort(in));//服务器ID
        db.put("name", readString(in));//服务器名称
        db.put("ip", readString(in));//服务器IP
        db.put("port", readString(in)); // 服务器端口
        db.put("type", readByte(in));//服务器类型

        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readRoleBase3(in));
            }
        }
        db.put("roles", tmp);//可以使用的角色
        return db ;  
    }               
                    
    private static DataBean readRoleBrief(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("roleId", readInt(in));//角色PID
        db.put("name", readString(in));//角色名
        db.put("level", readShort(in));//角色等级
        db.put("profession", readString(in)); //角色职业  (1-7)
        db.put("exploit", readInt(in));//角色义勇值
        db.put("isOnline", readByte(in));//是否在线     1 是  0  否
        db.put("office", readString(in));//爵位、官职

        return db ;
    }
                    
    private static DataBean readSessionInfo(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("sessionKey", readString(in));//session
        db.put("id", readInt(in)); // 用户id
        db.put("str", readString(in)); // 乱七八糟信息

        return db ;
    }
                    
                    
    private static void writeIdType(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("sessionKey")));//session
        writeNullableInt(out,(Integer)bean.lookup("id"));// id
        writeString(out,((String)bean.lookup("str")));//乱敲出来的字符串

    }          
                    
                    
    private static DataBean readMessage(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("msg", readString(in));//消息中文字

        return db ;
    }



    private static void writeType(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("msg")));//消息中文字

    }
                    
    private static DataBean readNationInfo(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null;
        }

        DataBean db = new DataBean();

        db.put("nation", readString(in));//国家名称
        db.put("grade", readByte(in));//升级领取的令牌阶数
        db.put("exploit", readInt(in));//升级需要的功勋值

        return db;
    }
	
	
    private static DataBean readGoodsDetail(DataInput in)throws IOException{
         int flag = readByte(in);
         if(flag == -1){
             return null ;
         }

         DataBean db = new DataBean();

         db.put("id", readString(in));//物品StringID
         db.put("name", readString(in));//物品中文名
         db.put("pdesc", readString(in));//品阶描述
         db.put("desc", readString(in));//静态描述
         db.put("type", readByte(in));//1装备，2消耗品，3任务图标 4其他,5NPC商城物品
         db.put("iconId", readString(in));//图片名字
         db.put("goodsnum", readInt(in));//库存数量  -11为九巧粉 -12为陨铁粉 -13为寒晶粉 -14为流云幡 -15为植性果
         db.put("discount", readByte(in));//0 没有打折，其它打折
         db.put("price", readInt(in));//显示原价（银币）
         db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝,4 是贡献财富值,11义勇值
         db.put("effect", readString(in));//物品效果描述
         db.put("bodyPart", readByte(in));//部位(为-1的时候，就是不能穿戴的装备)
         db.put("isLate", readByte(in));//新到货

         return db ;
    }
                    
                    
                    
    private static DataBean readEquipment(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readString(in));//物品ID
        db.put("iconId", readString(in));//物品图标
        db.put("name", readString(in));//名称
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//数量
        db.put("hardiness", readShort(in));//耐久
        db.put("maxhardiness", readShort(in));//最大耐久
        db.put("price", readInt(in));//显示原价（银币）
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        db.put("gridId", readInt(in));//位置背包有效
        db.put("bodyPart", readByte(in));//部位
        db.put("grade", readByte(in));//等级
        db.put("effect", readString(in));//效果
        db.put("type", readByte(in));

        return db ;
    }
                    
                    
    private static DataBean readEquipmentBrief(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readInt(in));//物品ID
        db.put("iconId", readString(in));//物品图标
        db.put("name", readString(in));//名称
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//数量
        db.put("hardiness", readShort(in));//耐久
        db.put("maxhardiness", readShort(in));//最大耐久
        db.put("price", readInt(in));//显示原价（银币）
        db.put("priceType", readByte(in));//消费类型 1 银币， 2 铜币，3元宝
        return db ;
    }                
	
                    
    private static DataBean readShopGoods(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readString(in));//商品ID
        db.put("type", readByte(in));//1装备，2消耗品，3任务图标 4其他,5NPC商城物品
        db.put("iconId", readString(in));//图标ID
        db.put("showEffect", readString(in));//显示效果
        db.put("name", readString(in));//名称
        db.put("pdesc", readString(in));//品阶描述
        db.put("desc", readString(in));//描述
        db.put("quantity", readShort(in));//购买数量
        db.put("salePrice", readInt(in));//售价
        db.put("salePriceType", readByte(in));//售价类型  0非商城物品 1银币 2铜币 3元宝
        db.put("isLate", readByte(in));//新到货()
        
        return db ;
    }                
	
	
                    
    private static DataBean readRoleAttributes(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("id", readLong(in));//角色id
        db.put("title", readString(in));//角色名
        db.put("level", readByte(in));//级别
        db.put("experience", readInt(in));//经验
        db.put("nextLevelExp", readInt(in));//下一级经验
        db.put("growupRadix", readInt(in));//成长基数
        db.put("speed", readByte(in));//速度
        db.put("icon", readString(in)); //人物头像
        db.put("capacity", readInt(in));//负重容量
        db.put("satiation", readByte(in));//饱读度
        db.put("privity", readByte(in));//交情
        db.put("strengthen", readByte(in));//强化石
        db.put("point", readInt(in));//未分配点数
        db.put("attack", readInt(in));//攻击点
        db.put("defence", readInt(in));//防御点
        db.put("intellect", readInt(in));//智力点
        db.put("celerity", readInt(in));//速度点
        db.put("hp", readInt(in));//hp
        db.put("mp", readInt(in));//mp
        return db ;
    }


    private static void writeGoodsCount(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeString(out,((String)bean.lookup("id")));//物品ID
        writeNullableInt(out,(Integer)bean.lookup("num"));//数量

    }
	
    private static DataBean readTitleLength(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("title", readString(in));
        db.put("lenght", readShort(in));
        db.put("type", readByte(in));

        return db ;
    }
	
    private static DataBean readProduceSkill(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("produce", readString(in));//产出
        db.put("skillid", readInt(in));// 产出用的技能
        db.put("produceid", readString(in));//obj的ID  

        return db ;
    }


    private static DataBean readProfession(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();

        db.put("professType", readString(in));//职业种类
        db.put("profession", readString(in));//职业名称
        db.put("plevel", readString(in));//熟练度等级
        db.put("proficientlimit", readString(in));//升级所需熟练度
        db.put("studyNum", readInt(in));//更新升级时的银币

        return db ;
    }


    private static DataBean readMailFull(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();

        db.put("id", readInt(in));//邮件Id
        db.put("senderId", readInt(in));//邮件发送者id
        db.put("senderName", readString(in));//邮件发送者名字
        db.put("receiverId", readInt(in));//邮件接受者id
        db.put("receiverName", readString(in));//邮件接受者名字
        db.put("sentTime", readString(in));//邮件发送时间
        db.put("isread", readByte(in));//邮件阅读状态
        db.put("title", readString(in));//邮件标题
        db.put("desc", readString(in));//邮件内容

        Vector tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readFolderGoods(in));
            }
        }
        db.put("enclocsures", tmp);//邮件附件（物品，仅仅保存叠加数，可能没有）

        tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readMailItem(in));
            }
        }
        db.put("takeInMoney", tmp);//带进邮件银币（可能没有）

        tmp = null ;
        if(readByte(in)==0){
            int len = readShort(in);
            if(len<0){
                throw new RuntimeException("List长度为负数。");
            }
            tmp = new Vector();
            for(int i=0;i<len;i++){
                tmp.addElement(readMailItem(in));
            }
        }
        db.put("sendInMoney", tmp);//带出邮件银币（可能没有）
        db.put("parcelId", readInt(in));//包裹id
        db.put("type", readInt(in));//1为详细的邮件 2为包裹  

        return db ;
    }


    private static DataBean readMailItem(DataInput in)throws IOException{

        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("type", readByte(in)); // 币种 1 铜钱 2 元宝 3 礼金
        db.put("num", readInt(in)); // 数量

        return db ;
    }
    
    
    private static void writeMailItem(DataBean bean,DataOutput out)throws IOException{
        writeNullFlag(out,bean);
        if(bean == null){
            return ;
        }

        writeNullableByte(out,(Byte)bean.lookup("type"));//币种  1 铜钱 2 元宝 3 礼金
        writeNullableInt(out,(Integer)bean.lookup("num"));//数量

    }
                    
                    
    private static DataBean readMakingInfo(DataInput in)throws IOException{	
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }
        DataBean db = new DataBean();
        db.put("makingid", readString(in));//相关料理名称Id
        db.put("makingname", readString(in));//相关料理名称
        db.put("makingnum", readInt(in));//相关料理数量
        db.put("storenum", readInt(in));//已经有几个
        return db ;
    }
	
    private static DataBean readIdName(DataInput in)throws IOException{
        int flag = readByte(in);
        if(flag == -1){
            return null ;
        }

        DataBean db = new DataBean();
        db.put("id", readString(in));
        db.put("name", readString(in));

        return db ;
    }                  

// Key/value bean exchanged over the binary protocol. Each reader starts with a flag byte where
// -1 stands for a null bean; a list is present only when its own flag byte is 0, followed by a
// short length and the elements.


    private static DataBean readTongDetail(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("techan", readString(input));
        v.put("shoujiang", readString(input));
        v.put("iconType", readByte(input));
        v.put("shoujiangicon", readString(input));
        v.put("sex", readString(input));
        v.put("id", readInt(input));
        v.put("renkou", readInt(input));
        v.put("chengfang", readInt(input));
        v.put("zsbl", readInt(input));
        v.put("kmby", readInt(input));
        v.put("mzzc", readInt(input));
        v.put("sswpl", readInt(input));
        v.put("ssjbl", readInt(input));
        v.put("ssjb", readInt(input));
        v.put("ssybl", readInt(input));
        v.put("ssyb", readInt(input));
        v.put("sstbl", readInt(input));
        v.put("sstb", readInt(input));

        Vector sskwps = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                sskwps = new Vector();

                for (int sskwpssI = 0; sskwpssI < dataBeanLength; ++sskwpssI) {
                    sskwps.addElement(readNameNumIcon(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("sskwps", sskwps);
        v.put("tongName", readString(input));
        v.put("holdTongName", readString(input));
        return v;
    }


    private static DataBean readPositionInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("base", readRoleBase3(input));
        v.put("pos", readPoint(input));
        v.put("enablePK", readByte(input));
        return v;
    }

    private static DataBean readMission(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readLong(input));
        v.put("missionid", readString(input));
        v.put("name", readString(input));
        v.put("type", readByte(input));
        v.put("stat", readByte(input));
        v.put("difficulty", readByte(input));
        v.put("minLevel", readInt(input));
        v.put("maxLevel", readInt(input));
        v.put("dialogOnGranting", readString(input));
        v.put("dialogOnCommitting", readString(input));
        v.put("desc", readString(input));
        v.put("reward", readString(input));
        v.put("progress", readString(input));

        Vector spots = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                spots = new Vector();

                for (int spotsI = 0; spotsI < dataBeanLength; ++spotsI) {
                    spots.addElement(readMapPosition(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("spots", spots);
        return v;
    }

    private static DataBean readIdNameState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("name", readString(input));
        v.put("state", readByte(input));
        return v;
    }

    private static DataBean readHorse(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("horseID", readString(input));
        v.put("horseSubID", readString(input));
        v.put("horseSpeed", readByte(input));
        v.put("isMounted", readByte(input));
        return v;
    }

    private static DataBean readTextAmount(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("text", readString(input));
        v.put("amount", readInt(input));
        return v;
    }

    private static DataBean readNpcInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("detail", readNpcFace(input));
        return v;
    }

    private static DataBean readNpcFace(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("faceId", readString(input));
        v.put("iconId", readString(input));
        v.put("overturn", readByte(input));
        v.put("name", readString(input));
        v.put("nation", readByte(input));
        v.put("function", readByte(input));
        v.put("stat", readByte(input));
        v.put("type", readByte(input));
        v.put("nameColor", readByte(input));
        v.put("visable", readByte(input));
        v.put("region", readRect(input));
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readOnlineStatus(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("currentTime", readString(input));
        v.put("currentOnlineUsersNumber", readInt(input));
        v.put("maxOnlineUsersNumberTime", readString(input));
        v.put("maxOnlineUsersNumber", readInt(input));
        v.put("cachedPlayerNum", readInt(input));
        return v;
    }

    private static DataBean readRoleStats(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("experience", readInt(input));
        v.put("skillPoints", readInt(input));

        v.put("attack", readShort(input));
        v.put("defence", readShort(input));
        v.put("intellect", readShort(input));
        v.put("celerity", readShort(input));
        v.put("hp", readInt(input));
        v.put("mp", readInt(input));
        v.put("maxhp", readInt(input));
        v.put("maxmp", readInt(input));
        v.put("physique", readInt(input));
        v.put("up_experience", readInt(input));
        v.put("freedom_spot", readInt(input));
        v.put("supernatural_power", readInt(input));
        v.put("vitality", readInt(input));
        v.put("narrow_sense", readInt(input));

        v.put("goods_attack", readInt(input));
        v.put("mana_attack", readInt(input));
        v.put("goods_defense", readInt(input));
        v.put("mana_defense", readInt(input));
        v.put("velocity", readInt(input));
        v.put("hit", readInt(input));
        v.put("duck", readInt(input));
        v.put("goods_cri", readInt(input));
        v.put("mana_cri", readInt(input));
        v.put("sealing_withstand", readInt(input));
        v.put("potential", readInt(input));
        v.put("maxvitality", readInt(input));
        v.put("ewai", readInt(input));
        v.put("wufantan", readInt(input));
        v.put("fafantan", readInt(input));
        v.put("jianshe", readInt(input));
        v.put("wuxishou", readInt(input));
        v.put("faxishou", readInt(input));
        return v;
    }

    private static DataBean readAgent(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("role", readPlayerData(input));

        Vector skills = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                skills = new Vector();

                for (int skillsI = 0; skillsI < dataBeanLength; ++skillsI) {
                    skills.addElement(readSkill(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("skills", skills);
        v.put("bp", readBagGoods(input));
        v.put("ei", readFigure(input));

        Vector missions = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                missions = new Vector();

                for (int missionsI = 0; missionsI < dataBeanLength; ++missionsI) {
                    missions.addElement(readMission(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("missions", missions);
        return v;
    }

    private static DataBean readForceInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("forcename", readString(input));
        v.put("grade", readInt(input));
        v.put("forcevalue", readInt(input));
        return v;
    }

    private static DataBean readPlayerList(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("players", readStrings(input));
        return v;
    }

    private static void writePlayerList(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);

        if (dataBean == null) {
            return;
        }

        writeStrings(output, dataBean.getStrings("players"));
    }

    private static DataBean readRankEntry(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rank", readInt(input));
        v.put("id", readInt(input));
        v.put("name", readString(input));
        v.put("accordingOne", readString(input));
        v.put("accordingTwo", readString(input));
        return v;
    }

    private static DataBean readPoint(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("x", readShort(input));
        v.put("y", readShort(input));
        return v;
    }

    private static void writePoint(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);

        if (dataBean == null) {
            return;
        }

        writeNullableShort(output, (Short) dataBean.lookup("x"));
        writeNullableShort(output, (Short) dataBean.lookup("y"));
    }

    private static DataBean readItemStack(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("item", readGoods(input));
        v.put("num", readInt(input));
        return v;
    }

    private static DataBean readNameDesc(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("name", readString(input));
        v.put("desc", readString(input));
        return v;
    }

    private static DataBean readErrorReply(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("cmdid", readShort(input));
        v.put("errorMessage", readString(input));
        return v;
    }

    private static DataBean readBoardInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("msg", readString(input));
        v.put("iconid", readString(input));
        v.put("name", readString(input));
        v.put("primary", readByte(input));
        v.put("missionid", readLong(input));
        v.put("nation", readByte(input));
        v.put("function", readByte(input));
        v.put("levelUpgrade", readByte(input));

        Vector boards = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                boards = new Vector();

                for (int boardsI = 0; boardsI < dataBeanLength; ++boardsI) {
                    boards.addElement(readDialogEntry(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("boards", boards);
        return v;
    }

    private static DataBean readNpcState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("npcId", readInt(input));
        v.put("stat", readByte(input));
        v.put("function", readByte(input));
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readAppearance(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("helmetID", readString(input));
        v.put("armorID", readString(input));
        v.put("fashionImage", readString(input));
        v.put("equipmentImage", readString(input));
        v.put("shipinImage", readString(input));
        return v;
    }

    private static DataBean readEvilState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("evil", readByte(input));
        return v;
    }

    private static DataBean readMountInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("mount", readHorse(input));
        return v;
    }

    private static DataBean readAgentHolder(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("agent", readAgent(input));
        return v;
    }

    private static DataBean readDialogEntry(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("type", readByte(input));
        v.put("function", readByte(input));
        v.put("seconds", readByte(input));
        v.put("text", readString(input));

        Vector items = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                items = new Vector();

                for (int itemsI = 0; itemsI < dataBeanLength; ++itemsI) {
                    items.addElement(readIconEntry(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("items", items);
        v.put("musicId", readString(input));
        v.put("arg", readString(input));

        return v;
    }

    private static DataBean readStringValue(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("str", readString(input));
        return v;
    }

    private static DataBean readTeamMemberInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leader", readByte(input));
        v.put("roleId", readInt(input));
        v.put("profession", readString(input));
        v.put("name", readString(input));
        return v;
    }

    private static DataBean readLeaderId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leaderId", readInt(input));
        return v;
    }

    private static DataBean readLeaveInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("leftreason", readByte(input));
        v.put("reason", readString(input));
        v.put("position", readPoint(input));
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readPositionBase(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("position", readPoint(input));
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readMessage2(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("msg", readString(input));
        return v;
    }

    private static DataBean readRoleBase(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rolebase", readRoleBase3(input));
        return v;
    }

    private static DataBean readNpcOperation(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("op", readByte(input));
        v.put("npc", readNpcInfo(input));
        return v;
    }

    private static DataBean readPlayerEnterState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        v.put("newEnter", readByte(input));
        v.put("base", readRoleBase3(input));
        v.put("direction", readByte(input));
        v.put("battleState", readByte(input));
        v.put("teamState", readByte(input));
        v.put("position", readPoint(input));
        return v;
    }

    private static DataBean readPlayerId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        return v;
    }

    private static DataBean readNpcRef(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("npc", readNpcInfo(input));
        return v;
    }

    private static DataBean readPlayerRef(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("playerId", readInt(input));
        return v;
    }

    private static DataBean readVipState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("vip", readByte(input));
        return v;
    }

    private static DataBean readFightState(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector leftTeam = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                leftTeam = new Vector();

                for (int leftTeamI = 0; leftTeamI < dataBeanLength; ++leftTeamI) {
                    leftTeam.addElement(readFigureBoss(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("leftTeam", leftTeam);

        Vector rightTeam = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                rightTeam = new Vector();

                for (int rightTeamI = 0; rightTeamI < dataBeanLength; ++rightTeamI) {
                    rightTeam.addElement(readFigureBoss(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("rightTeam", rightTeam);
        v.put("isExit", readByte(input));
        Vector shortcut = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                shortcut = new Vector();

                for (int shortcutI = 0; shortcutI < dataBeanLength; ++shortcutI) {
                    shortcut.addElement(readSkillKey(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("shortcut", shortcut);

        Vector fightGoods = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightGoods = new Vector();

                for (int fightGoodsI = 0; fightGoodsI < dataBeanLength; ++fightGoodsI) {
                    fightGoods.addElement(readGoodsProp(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightGoods", fightGoods);

        Vector fightShenJiang = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightShenJiang = new Vector();

                for (int fightShenJiangI = 0; fightShenJiangI < dataBeanLength; ++fightShenJiangI) {
                    fightShenJiang.addElement(readShenJiang(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightShenJiang", fightShenJiang);
        return v;
    }

    private static DataBean readStatesById(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("states", readBytes(input));
        return v;
    }

    private static DataBean readHpMpStates(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("hp", readInt(input));
        v.put("mp", readInt(input));
        v.put("states", readBytes(input));
        return v;
    }

    private static DataBean readAtbInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("id", readInt(input));
        v.put("atb", readShort(input));
        return v;
    }

    private static DataBean readResult(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("result", readByte(input));
        return v;
    }

    private static DataBean readPropId(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("propId", readString(input));
        return v;
    }

    private static DataBean readShortcutList(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector shortcut = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                shortcut = new Vector();

                for (int shortcutI = 0; shortcutI < dataBeanLength; ++shortcutI) {
                    shortcut.addElement(readSkillKey(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("shortcut", shortcut);
        return v;
    }

    private static DataBean readFightGoods(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector fightGoods = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                fightGoods = new Vector();

                for (int fightGoodsI = 0; fightGoodsI < dataBeanLength; ++fightGoodsI) {
                    fightGoods.addElement(readGoodsProp(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("fightGoods", fightGoods);
        return v;
    }

    private static DataBean readKeyInfo(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("keyId", readByte(input));
        return v;
    }

    private static DataBean readRoleType(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("roleId", readInt(input));
        v.put("type", readByte(input));
        return v;
    }

    private static DataBean readTrickAccepter(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        Vector trickAccepter = null;

        if (readByte(input) == 0) {
            short dataBeanLength = readShort(input);
            if (dataBeanLength >= 0) {
                trickAccepter = new Vector();

                for (int trickAccepterI = 0; trickAccepterI < dataBeanLength; ++trickAccepterI) {
                    trickAccepter.addElement(readFightState2(input));
                }
            } else {
                throw new RuntimeException("List长度为负数。");
            }
        }

        v.put("trickAccepter", trickAccepter);
        return v;
    }

    private static DataBean readRount(DataInput input) throws IOException {
        if (readByte(input) == -1) {
            return null;
        }

        DataBean v = new DataBean();
        v.put("rount", readInt(input));
        return v;
    }

// Readers return null when the leading marker byte is -1; a list follows only when its marker byte is 0.


    private static DataBean readBattleFighters(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector leftFightersItem = null;
        if(readByte(dis) == 0){
            short leftFightersCount;
            leftFightersCount = readShort(dis);
            if(leftFightersCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            leftFightersItem = new Vector<DataBean>();
            for(int i=0; i<leftFightersCount; ++i) {
                leftFightersItem.addElement(readFigureBoss(dis));
            }
        }
        bean.put("leftFighters", leftFightersItem);
        Vector rightFightersItem = null;
        if(readByte(dis) == 0){
            short rightFightersCount;
            rightFightersCount = readShort(dis);
            if(rightFightersCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            rightFightersItem = new Vector<DataBean>();
            for(int i=0; i<rightFightersCount; ++i) {
                rightFightersItem.addElement(readFigureBoss(dis));
            }
        }
        bean.put("rightFighters", rightFightersItem);
        return bean;
    }

    private static DataBean readSkillSet(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector roleTricksItem = null;
        if(readByte(dis) == 0){
            short roleTricksCount;
            roleTricksCount = readShort(dis);
            if(roleTricksCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            roleTricksItem = new Vector<DataBean>();
            for(int i=0; i<roleTricksCount; ++i) {
                roleTricksItem.addElement(readFightResult(dis));
            }
        }
        bean.put("roleTricks", roleTricksItem);
        Vector summonsItem = null;
        if(readByte(dis) == 0){
            short summonsCount;
            summonsCount = readShort(dis);
            if(summonsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            summonsItem = new Vector<DataBean>();
            for(int i=0; i<summonsCount; ++i) {
                summonsItem.addElement(readPlayerData2(dis));
            }
        }
        bean.put("summons", summonsItem);
        Vector capturesItem = null;
        if(readByte(dis) == 0){
            short capturesCount;
            capturesCount = readShort(dis);
            if(capturesCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            capturesItem = new Vector<DataBean>();
            for(int i=0; i<capturesCount; ++i) {
                capturesItem.addElement(readShenJiangFight(dis));
            }
        }
        bean.put("captures", capturesItem);
        return bean;
    }

    private static DataBean readRoles(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector rolesItem = null;
        if(readByte(dis) == 0){
            short rolesCount;
            rolesCount = readShort(dis);
            if(rolesCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            rolesItem = new Vector<DataBean>();
            for(int i=0; i<rolesCount; ++i) {
                rolesItem.addElement(readPlayerSpells(dis));
            }
        }
        bean.put("roles", rolesItem);
        return bean;
    }

    private static DataBean readFightImitate(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("fightImitate", readByte(dis));
        return bean;
    }

    private static DataBean readLevelMessage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("level", readString(dis));
        bean.put("msg", readString(dis));
        return bean;
    }

    private static DataBean readMission2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("missionid", readString(dis));
        bean.put("title", readString(dis));
        bean.put("desc", readString(dis));
        bean.put("rewardInfo", readString(dis));
        bean.put("state", readByte(dis));
        return bean;
    }

    private static DataBean readMapSpot(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("isCity", readByte(dis));
        bean.put("canMount", readByte(dis));
        bean.put("spot", readMapPosition(dis));
        Vector npcsItem = null;
        if(readByte(dis) == 0){
            short npcsCount;
            npcsCount = readShort(dis);
            if(npcsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            npcsItem = new Vector<DataBean>();
            for(int i=0; i<npcsCount; ++i) {
                npcsItem.addElement(readNpcInfo(dis));
            }
        }
        bean.put("npcs", npcsItem);
        return bean;
    }

    private static DataBean readRoleIdOnly(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        return bean;
    }

    private static DataBean readRoleIdDesc(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("desc", readString(dis));
        return bean;
    }

    private static DataBean readDesc(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("desc", readString(dis));
        return bean;
    }

    private static DataBean readRoleBase2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("base", readRoleBase3(dis));
        return bean;
    }

    private static DataBean readItems(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector itemsItem = null;
        if(readByte(dis) == 0){
            short itemsCount;
            itemsCount = readShort(dis);
            if(itemsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            itemsItem = new Vector<DataBean>();
            for(int i=0; i<itemsCount; ++i) {
                itemsItem.addElement(readRoleIcons(dis));
            }
        }
        bean.put("items", itemsItem);
        return bean;
    }

    private static DataBean readCommitType(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("type", readByte(dis));
        bean.put("canCommit", readByte(dis));
        return bean;
    }

    private static DataBean readRooms(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        Vector roomsItem = null;
        if(readByte(dis) == 0){
            short roomsCount;
            roomsCount = readShort(dis);
            if(roomsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            roomsItem = new Vector<DataBean>();
            for(int i=0; i<roomsCount; ++i) {
                roomsItem.addElement(readBranchInfo(dis));
            }
        }
        bean.put("rooms", roomsItem);
        bean.put("strs", readStrings(dis));
        return bean;
    }

    private static DataBean readRoleNameStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("id", readInt(dis));
        bean.put("roleid", readInt(dis));
        bean.put("rolename", readString(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readColorStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("color", readInt(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readRoleStr(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("str", readString(dis));
        return bean;
    }

    private static DataBean readRoleType2(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("roleid", readInt(dis));
        bean.put("type", readByte(dis));
        return bean;
    }

    private static DataBean readFieldsById(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("id", readInt(dis));
        Vector fieldsItem = null;
        if(readByte(dis) == 0){
            short fieldsCount;
            fieldsCount = readShort(dis);
            if(fieldsCount < 0){
                throw new RuntimeException("List长度为负数。");
            }
            fieldsItem = new Vector<DataBean>();
            for(int i=0; i<fieldsCount; ++i) {
                fieldsItem.addElement(readTitleLength(dis));
            }
        }
        bean.put("fields", fieldsItem);
        return bean;
    }

    private static DataBean readChatMessage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("channelID", readByte(dis));
        bean.put("speakerID", readInt(dis));
        bean.put("speakerName", readString(dis));
        bean.put("str", readString(dis));
        bean.put("propInstanceId", readInt(dis));
        bean.put("isGm", readByte(dis));
        return bean;
    }

    private static DataBean readTips(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("tips", readStrings(dis));
        return bean;
    }

    private static DataBean readMailPage(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("time", readByte(dis));
        bean.put("libaoId", readByte(dis));
        bean.put("hasNext", readByte(dis));
        bean.put("mailId", readInt(dis));
        return bean;
    }

    private static void writeMail4(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("id"));
        writeNullableInt(dos, (Integer)input.lookup("receiverId"));
        writeString(dos, (String)input.lookup("receiverName"));
        writeString(dos, (String)input.lookup("sentTime"));
        writeNullableByte(dos, (Byte)input.lookup("isread"));
        writeString(dos, (String)input.lookup("title"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static DataBean readPlaceName(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("place", readByte(dis));
        bean.put("Name", readString(dis));
        return bean;
    }

    private static void writeOperation2(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("type"));
        writeString(dos, (String)input.lookup("operate"));
        writeString(dos, (String)input.lookup("obj"));
        writeString(dos, (String)input.lookup("value1"));
        writeString(dos, (String)input.lookup("target"));
        writeString(dos, (String)input.lookup("value2"));
    }

    private static DataBean readRect(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("x", readShort(dis));
        bean.put("y", readShort(dis));
        bean.put("width", readShort(dis));
        bean.put("height", readShort(dis));
        return bean;
    }

    private static void writeIdNum2(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
        writeNullableInt(dos, (Integer)input.lookup("num"));
    }

    private static DataBean readProp(DataInput dis) throws IOException {
        byte flag = readByte(dis);
        if (flag == -1) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.put("iconId", readString(dis));
        bean.put("type", readByte(dis));
        bean.put("propId", readString(dis));
        bean.put("propNum", readInt(dis));
        bean.put("stat", readByte(dis));
        return bean;
    }

    private static void writeLoginInfo(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("username"));
        writeString(dos, (String)input.lookup("password"));
        writeString(dos, (String)input.lookup("refid"));
        writeString(dos, (String)input.lookup("version"));
        writeString(dos, (String)input.lookup("userAgent"));
        writeString(dos, (String)input.lookup("mid"));
        writeNullableByte(dos, (Byte)input.lookup("source"));
        writeNullableByte(dos, (Byte)input.lookup("screen"));
        writeNullableShort(dos, (Short)input.lookup("serverid"));
    }

    private static void writeSessionInfo3(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("passportId"));
        writeString(dos, (String)input.lookup("sessionId"));
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("screensize"));
        writeNullableInt(dos, (Integer)input.lookup("viewWidth"));
        writeNullableInt(dos, (Integer)input.lookup("viewHeight"));
    }

    private static void writeDirection(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("direction"));
    }

    private static void writeCharPosition(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writePoint((DataBean)input.lookup("position"), dos);
    }

    private static void writeMoveTarget(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writePoint((DataBean)input.lookup("position"), dos);
    }

    private static void writeNpcId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
    }

    private static void writeNpcItem(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
        writeNullableByte(dos, (Byte)input.lookup("itemId"));
    }

    private static void writeViewPos(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("viewX"));
        writeNullableInt(dos, (Integer)input.lookup("viewY"));
    }

    private static void writeRoleType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeNpcFunction3(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("npcId"));
        writeNullableByte(dos, (Byte)input.lookup("function"));
    }

    private static void writeRoleCreate(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("passportId"));
        writeNullableInt(dos, (Integer)input.lookup("serverid"));
        writeString(dos, (String)input.lookup("name"));
        writeString(dos, (String)input.lookup("gender"));
        writeString(dos, (String)input.lookup("area"));
        writeString(dos, (String)input.lookup("profession"));
    }

    private static void writeServerRole(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("serverid"));
        writeNullableInt(dos, (Integer)input.lookup("roleid"));
    }

    private static void writePhoneBind(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableInt(dos, (Integer)input.lookup("serverId"));
        writeString(dos, (String)input.lookup("phoneNumber"));
    }

    private static void writeFile(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("filename"));
        writeNullableByte(dos, (Byte)input.lookup("compressed"));
    }

    private static void writeTargetMode(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("target"));
        writeNullableByte(dos, (Byte)input.lookup("mode"));
        writeNullableInt(dos, (Integer)input.lookup("number"));
    }

    private static void writeItemUse(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeMenuChoice(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeKind(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("id"));
    }

    private static void writeFlagId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("flag"));
        writeNullableInt(dos, (Integer)input.lookup("id"));
    }

    private static void writeFolderMaterials(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeGoodsCount((DataBean)input.lookup("material"), dos);
        writeGoodsCount((DataBean)input.lookup("recipe"), dos);
        writeGoodsCount((DataBean)input.lookup("gem"), dos);
    }

    private static void writeRoleIdQuery(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeCategory(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
    }

    private static void writeFolderContents(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeGoodsCount((DataBean)input.lookup("material"), dos);
        writeGoodsCount((DataBean)input.lookup("recipe"), dos);
        writeGoodsCount((DataBean)input.lookup("gem"), dos);
    }

    private static void writeGameType(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("gameType"));
    }

    private static void writeFolderId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableShort(dos, (Short)input.lookup("folderid"));
    }

    private static void writeCode(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeString(dos, (String)input.lookup("code"));
    }

    private static void writeStr(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("str"));
    }

    private static void writeRoleQuery(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeKeyId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("keyId"));
    }

    private static void writeRoleIdOnly(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeMsg(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("msg"));
    }

    private static void writeRoleTag(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeStoneStove(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeIdNum2((DataBean)input.lookup("stone"), dos);
        writeString(dos, (String)input.lookup("stove"));
    }

    private static void writeMissionId(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("missionid"));
    }

    private static void writeRoleDesc(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static void writeRoleAck(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writePage(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("page"));
    }

    private static void writeRoleKey(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeRoleLookup(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
    }

    private static void writeSocialOp(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
    }

    private static void writeSocialRemove(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("roleId"));
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeNullableByte(dos, (Byte)input.lookup("removeType"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
        writeString(dos, (String)input.lookup("desc"));
    }

    private static void writeSocialPage(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("pageId"));
        writeNullableByte(dos, (Byte)input.lookup("socialType"));
    }

    private static void writeIdOnly(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("id"));
    }

    private static void writeStoneStoveList(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableInt(dos, (Integer)input.lookup("folderIdx"));
        writeIdNum2((DataBean)input.lookup("stone"), dos);
        writeString(dos, (String)input.lookup("stove"));
    }

    private static void writeFilenames(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeStrings(dos, input.getStrings("filenames"));
    }

    private static void writeArg(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeString(dos, (String)input.lookup("arg"));
    }

    private static void writeLoginPresenter(DataBean input, DataOutput dos) throws IOException {
        writeNullFlag(dos, input);
        if (input == null) {
            return;
        }
        writeNullableByte(dos, (Byte)input.lookup("type"));
        writeString(dos, (String)input.lookup("username"));
        writeString(dos, (String)input.lookup("password"));
        writeString(dos, (String)input.lookup("channelInfo"));
        writeString(dos, (String)input.lookup("version"));
        writeNullableByte(dos, (Byte)input.lookup("screen"));
        writeString(dos, (String)input.lookup("userAgent"));
        writeNullableLong(dos, (Long)input.lookup("presenterID"));
    }



    private static void writeMsgType(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Byte byte1 = (Byte) dataBean.lookup("type");
            writeByte(output, byte1);
            String string2 = (String) dataBean.lookup("msg");
            writeString(output, string2);
            return;
        }
    }

    private static void writeRoleId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Integer integer1 = (Integer) dataBean.lookup("roleid");
            writeInt(output, integer1);
            return;
        }
    }

    private static void writeItemId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Byte byte1 = (Byte) dataBean.lookup("itemid");
            writeByte(output, byte1);
            return;
        }
    }

    private static void writeRoleFlag(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        } else {
            Integer integer1 = (Integer) dataBean.lookup("roleid");
            writeInt(output, integer1);
            Byte byte2 = (Byte) dataBean.lookup("flag");
            writeByte(output, byte2);
            return;
        }
    }

    private static void writeRoleSettings(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("Sound");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("fight");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("OtherPlayers");
        writeByte(output, byte3);
        Byte byte4 = (Byte) dataBean.lookup("OtherPlayersName");
        writeByte(output, byte4);
        Byte byte5 = (Byte) dataBean.lookup("showChatScene");
        writeByte(output, byte5);
        Byte byte6 = (Byte) dataBean.lookup("showChatPriv");
        writeByte(output, byte6);
        Byte byte7 = (Byte) dataBean.lookup("showChatTeam");
        writeByte(output, byte7);
        Byte byte8 = (Byte) dataBean.lookup("showChatTong");
        writeByte(output, byte8);
        Byte byte9 = (Byte) dataBean.lookup("showChatWorld");
        writeByte(output, byte9);
        Byte byte10 = (Byte) dataBean.lookup("miniMap");
        writeByte(output, byte10);
        String string11 = (String) dataBean.lookup("title");
        writeString(output, string11);
    }

    private static void writeNpcFunction(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("npcId");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("function");
        writeByte(output, byte2);
    }

    private static void writeRoleLogin(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("roleName");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("passportId");
        writeString(output, string2);
        Short short3 = (Short) dataBean.lookup("serverid");
        writeShort(output, short3);
    }

    private static void writePasswordChange(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldpwd");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("newpwd");
        writeString(output, string2);
    }

    private static void writeTongCreate(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("tongName");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("enounce");
        writeString(output, string2);
    }

    private static void writePageCountry(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("country");
        writeByte(output, byte2);
    }

    private static void writeTongId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("tongId");
        writeInt(output, integer1);
    }

    private static void writeTargetId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeTongEnounce(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("enounce");
        writeString(output, string1);
    }

    private static void writePage2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
    }

    private static void writeTargetRef(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeMail(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        DataBean dataBean1 = (DataBean) dataBean.lookup("mail");
        writeMail4(dataBean1, output);
    }

    private static void writeRoleTypeLevel(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleid");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("level");
        writeByte(output, byte3);
    }

    private static void writeTargetQuery(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("targetId");
        writeInt(output, integer1);
    }

    private static void writeSid(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("sid");
        writeInt(output, integer1);
    }

    private static void writeType2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeInstanceNum(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("instanceId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeKind2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeInstanceCount(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("instanceId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeTimeWalletExp(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("time");
        writeInt(output, integer1);
        DataBean dataBean1 = (DataBean) dataBean.lookup("wallet");
        writeCoinWallet(dataBean1, output);
        Integer integer2 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer2);
    }

    private static void writeTimeWalletExp2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("time");
        writeInt(output, integer1);
        DataBean dataBean1 = (DataBean) dataBean.lookup("wallet");
        writeCoinWallet(dataBean1, output);
        Integer integer2 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer2);
    }

    private static void writeWelfareId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("welfareId");
        writeInt(output, integer1);
    }

    private static void writeWelfareReceive(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("welfareId");
        writeInt(output, integer1);
    }

    private static void writePageTypeCountry(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("page");
        writeByte(output, byte1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        Byte byte3 = (Byte) dataBean.lookup("country");
        writeByte(output, byte3);
    }

    private static void writeTongTarget(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
        Integer integer2 = (Integer) dataBean.lookup("targettongid");
        writeInt(output, integer2);
    }

    private static void writeTongIdRequest(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("tongId");
        writeInt(output, integer1);
    }

    private static void writeRoleIdQuery2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeRoleIdRef(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderItem(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
        Short short2 = (Short) dataBean.lookup("folderId");
        writeShort(output, short2);
        Byte byte3 = (Byte) dataBean.lookup("num");
        writeByte(output, byte3);
    }

    private static void writeTypeRequest(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("type");
        writeByte(output, byte1);
    }

    private static void writeFeatureId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("featureId");
        writeString(output, string1);
    }

    private static void writeCombatStats(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("hp");
        writeShort(output, short1);
        Short short2 = (Short) dataBean.lookup("mp");
        writeShort(output, short2);
        Short short3 = (Short) dataBean.lookup("attack");
        writeShort(output, short3);
        Short short4 = (Short) dataBean.lookup("defence");
        writeShort(output, short4);
        Short short5 = (Short) dataBean.lookup("intellect");
        writeShort(output, short5);
        Short short6 = (Short) dataBean.lookup("celerity");
        writeShort(output, short6);
    }

    private static void writeFoldNum(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("foldId");
        writeInt(output, integer1);
        Byte byte2 = (Byte) dataBean.lookup("num");
        writeByte(output, byte2);
    }

    private static void writePartId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("partid");
        writeByte(output, byte1);
    }

    private static void writeSessionValue(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Byte byte2 = (Byte) dataBean.lookup("type");
        writeByte(output, byte2);
        String string3 = (String) dataBean.lookup("value");
        writeString(output, string3);
    }

    private static void writeChargeBackQuery(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("startDate");
        writeString(output, string2);
        String string3 = (String) dataBean.lookup("endDate");
        writeString(output, string3);
        Vector vector4 = (Vector) dataBean.lookup("chargeBackDetail");
        writeNullFlag(output, (Object) vector4);
        if (vector4 != null) {
            // element count, then each entry
            int size = vector4.size();
            writeShort(output, size);
            for (int i = 0; i < size; i++) {
                writeLimitEntry((DataBean) vector4.elementAt(i), output);
            }
        }
    }

    private static void writeRoleAttributes(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("attack");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("intellect");
        writeInt(output, integer3);
        Integer integer4 = (Integer) dataBean.lookup("physique");
        writeInt(output, integer4);
        Integer integer5 = (Integer) dataBean.lookup("defence");
        writeInt(output, integer5);
        Integer integer6 = (Integer) dataBean.lookup("celerity");
        writeInt(output, integer6);
        Integer integer7 = (Integer) dataBean.lookup("freedom_spot");
        writeInt(output, integer7);
    }

    private static void writeRoleProfile(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("gender");
        writeString(output, string3);
        String string4 = (String) dataBean.lookup("factionRank");
        writeString(output, string4);
        String string5 = (String) dataBean.lookup("profession");
        writeString(output, string5);
        String string6 = (String) dataBean.lookup("title");
        writeString(output, string6);
        Byte byte7 = (Byte) dataBean.lookup("level");
        writeByte(output, byte7);
        Integer integer8 = (Integer) dataBean.lookup("pk");
        writeInt(output, integer8);
        Integer integer9 = (Integer) dataBean.lookup("honour");
        writeInt(output, integer9);
        String string10 = (String) dataBean.lookup("honour_lvl");
        writeString(output, string10);
        Integer integer11 = (Integer) dataBean.lookup("maxChiefnum");
        writeInt(output, integer11);
        Integer integer12 = (Integer) dataBean.lookup("maxSoldiernum");
        writeInt(output, integer12);
        String string13 = (String) dataBean.lookup("master");
        writeString(output, string13);
        String string14 = (String) dataBean.lookup("couple");
        writeString(output, string14);
        Integer integer15 = (Integer) dataBean.lookup("killPlayer");
        writeInt(output, integer15);
        Integer integer16 = (Integer) dataBean.lookup("killNpc");
        writeInt(output, integer16);
        Integer integer17 = (Integer) dataBean.lookup("vote");
        writeInt(output, integer17);
        String string18 = (String) dataBean.lookup("honourName");
        writeString(output, string18);
        Integer integer19 = (Integer) dataBean.lookup("voteCopper");
        writeInt(output, integer19);
        Integer integer20 = (Integer) dataBean.lookup("voteNum");
        writeInt(output, integer20);
        Integer integer21 = (Integer) dataBean.lookup("experience");
        writeInt(output, integer21);
        Integer integer22 = (Integer) dataBean.lookup("up_experience");
        writeInt(output, integer22);
    }

    private static void writeRoleBattleStats(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("hp");
        writeInt(output, integer3);
        Integer integer4 = (Integer) dataBean.lookup("maxhp");
        writeInt(output, integer4);
        Integer integer5 = (Integer) dataBean.lookup("mp");
        writeInt(output, integer5);
        Integer integer6 = (Integer) dataBean.lookup("maxmp");
        writeInt(output, integer6);
        Integer integer7 = (Integer) dataBean.lookup("goods_attack");
        writeInt(output, integer7);
        Integer integer8 = (Integer) dataBean.lookup("goods_defense");
        writeInt(output, integer8);
        Integer integer9 = (Integer) dataBean.lookup("mana_attack");
        writeInt(output, integer9);
        Integer integer10 = (Integer) dataBean.lookup("mana_defense");
        writeInt(output, integer10);
        Integer integer11 = (Integer) dataBean.lookup("hit");
        writeInt(output, integer11);
        Integer integer12 = (Integer) dataBean.lookup("duck");
        writeInt(output, integer12);
        Integer integer13 = (Integer) dataBean.lookup("goods_cri");
        writeInt(output, integer13);
        Integer integer14 = (Integer) dataBean.lookup("mana_cri");
        writeInt(output, integer14);
        Integer integer15 = (Integer) dataBean.lookup("wufantan");
        writeInt(output, integer15);
        Integer integer16 = (Integer) dataBean.lookup("fafantan");
        writeInt(output, integer16);
        Integer integer17 = (Integer) dataBean.lookup("jianshe");
        writeInt(output, integer17);
        Integer integer18 = (Integer) dataBean.lookup("velocity");
        writeInt(output, integer18);
        Integer integer19 = (Integer) dataBean.lookup("wuxishou");
        writeInt(output, integer19);
        Integer integer20 = (Integer) dataBean.lookup("faxishou");
        writeInt(output, integer20);
        Integer integer21 = (Integer) dataBean.lookup("ewai");
        writeInt(output, integer21);
    }

    private static void writeFolderItemQuantity(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Short short3 = (Short) dataBean.lookup("folderId");
        writeShort(output, short3);
        String string4 = (String) dataBean.lookup("id");
        writeString(output, string4);
        Short short5 = (Short) dataBean.lookup("quantity");
        writeShort(output, short5);
    }

    private static void writeSessionRoleId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("id");
        writeString(output, string3);
    }

    private static void writeSessionKey(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionRole(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
    }

    private static void writeSessionRoleItem(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("id");
        writeInt(output, integer3);
    }

    private static void writeSessionRoleRef(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
    }

    private static void writeCopperCoin(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("copperCoin");
        writeInt(output, integer3);
    }

    private static void writeMinute(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer2);
        Integer integer3 = (Integer) dataBean.lookup("minute");
        writeInt(output, integer3);
    }

    private static void writeSessionOnly(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionStr(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("str");
        writeString(output, string2);
    }

    private static void writeSessionTimeStr(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        Integer integer2 = (Integer) dataBean.lookup("time");
        writeInt(output, integer2);
        String string3 = (String) dataBean.lookup("str");
        writeString(output, string3);
    }

    private static void writeSessionFactor(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("factor");
        writeString(output, string2);
    }

    private static void writeSessionCheck(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeFolderId2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writeFolderIdAlt(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writeSessionPing(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
    }

    private static void writeSessionText(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("sessionKey");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("str");
        writeString(output, string2);
    }

    private static void writeSafePwd(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("safePwd");
        writeString(output, string1);
    }

    private static void writePwdChange(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldPwd");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("newPwd");
        writeString(output, string2);
    }

    private static void writeOldPwd(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("oldPwd");
        writeString(output, string1);
    }

    private static void writeContact(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("phone");
        writeString(output, string1);
        String string2 = (String) dataBean.lookup("email");
        writeString(output, string2);
    }

    private static void writeSafePwdCheck(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("safePwd");
        writeString(output, string1);
    }

    private static void writeMissionId2(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
    }

    private static void writeMissionIdAlt(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
    }

    private static void writeMissionSpot(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
        Byte byte2 = (Byte) dataBean.lookup("SpotIndex");
        writeNullableByte(output, byte2);
    }

    private static void writeMissionSpotIndex(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("missionid");
        writeLong(output, long1);
        Byte byte2 = (Byte) dataBean.lookup("spotIndex");
        writeByte(output, byte2);
    }

    private static void writeNpcName(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("npcName");
        writeString(output, string1);
    }

    private static void writeMidString(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("mid");
        writeString(output, string1);
    }

    private static void writeMidLong(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Long long1 = (Long) dataBean.lookup("mid");
        writeLong(output, long1);
    }

    private static void writePropId(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        String string1 = (String) dataBean.lookup("propid");
        writeString(output, string1);
    }

    private static void writeRoleIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }

    private static void writePartIdPlain(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("partid");
        writeByte(output, byte1);
    }

    private static void writeRoleIdThird(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writeFolderNumA(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeFolderNumB(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
        Integer integer2 = (Integer) dataBean.lookup("num");
        writeInt(output, integer2);
    }

    private static void writeRoleIdFourth(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("roleId");
        writeInt(output, integer1);
    }

    private static void writePageLineA(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("page");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("line");
        writeInt(output, integer2);
    }

    private static void writePageLineB(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("page");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("line");
        writeInt(output, integer2);
    }

    private static void writePaging(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Integer integer1 = (Integer) dataBean.lookup("pagenum");
        writeInt(output, integer1);
        Integer integer2 = (Integer) dataBean.lookup("pagesize");
        writeInt(output, integer2);
    }

    private static void writeSortType(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Byte byte1 = (Byte) dataBean.lookup("sorttype");
        writeByte(output, byte1);
    }

    private static void writeFolderIdOnly(DataBean dataBean, DataOutput output) throws IOException {
        writeNullFlag(output, dataBean);
        if (dataBean == null) {
            return;
        }
        Short short1 = (Short) dataBean.lookup("folderid");
        writeShort(output, short1);
    }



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
		writeNullableByte(out, (Byte) bean.lookup("sorttype"));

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




	private static void writeSearchWayMission(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableByte(output, (Byte) bean.lookup("mSearchWay"));
        writeString(output, (String) bean.lookup("missionid"));
    }

	private static void writeNum(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("num"));
    }

	private static void writeMapId(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("mapid"));
    }

	private static void writeTargetMapOperate(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeString(output, (String) bean.lookup("umfcommand"));
        writeString(output, (String) bean.lookup("Operator"));
    }

	private static void writeTargetMapOperateAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeString(output, (String) bean.lookup("umfcommand"));
        writeString(output, (String) bean.lookup("Operator"));
    }

	private static void writeFlagRoleId(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("flag"));
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeRoleId2(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeRoleIdAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeTargetMapState(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeTargetMap(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
    }

	private static void writeTargetMapTypeState(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("type"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeTargetMapStateAlt(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("targetMapId"));
        writeNullableByte(output, (Byte) bean.lookup("state"));
    }

	private static void writeRole(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeNullableInt(output, (Integer) bean.lookup("roleId"));
    }

	private static void writeOperation(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        writeString(output, (String) bean.lookup("type"));
		writeString(output, (String) bean.lookup("operate"));
		writeString(output, (String) bean.lookup("obj"));
		writeString(output, (String) bean.lookup("value1"));
		writeString(output, (String) bean.lookup("target"));
    }

	private static void writeRecordInfos(DataBean bean, DataOutput output) throws IOException{
    	writeNullFlag(output, bean);
		if (bean == null) { return; }
        Vector recordInfos = (Vector) bean.lookup("recordInfos");
        writeNullFlag(output, (Object) recordInfos);
        if (recordInfos != null) {
            int _size = recordInfos.size();
            writeShort(output, _size);
            for(int _index = 0; _index < _size; ++_index) {
                writeOperation2((DataBean)recordInfos.elementAt(_index), output);
            }
        }
    }

	private static DataBean readPlayerData(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("base", readRoleBase3(input));
		bean.put("personal", readRoleStats(input));
		bean.put("factionId", new Short(readShort(input)));
		bean.put("type", new Byte(readByte(input)));
		bean.put("factionName", readString(input));
		bean.put("nation", readString(input));
		bean.put("wallet", readCoinWallet(input));
		// a list is present only when its flag byte is 0; it then carries a short length
		Vector glory = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			glory = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				glory.addElement(readNationInfo(input));
			}
		}
		bean.put("glory", glory);
		Vector lifeprofession = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			lifeprofession = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				lifeprofession.addElement(readProfession(input));
			}
		}
		bean.put("lifeprofession", lifeprofession);
		Vector lifeproduces = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			lifeproduces = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				lifeproduces.addElement(readProduceSkill(input));
			}
		}
		bean.put("lifeproduces", lifeproduces);
		Vector playerforce = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			playerforce = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				playerforce.addElement(readForceInfo(input));
			}
		}
		bean.put("playerforce", playerforce);
		return bean;
	}

	private static DataBean readRoleBase3(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("roleId", new Integer(readInt(input)));
		bean.put("name", readString(input));
		bean.put("gm", new Byte(readByte(input)));
		bean.put("vip", new Byte(readByte(input)));
		bean.put("timeOut", new Byte(readByte(input)));
		bean.put("faction", readString(input));
		bean.put("tongcolor", readString(input));
		bean.put("type", new Byte(readByte(input)));
		bean.put("factionRank", readString(input));
		bean.put("gender", readString(input));
		bean.put("faceId", readString(input));
		bean.put("area", readString(input));
		bean.put("title", readString(input));
		bean.put("hp", new Integer(readInt(input)));
		bean.put("hpCapacity", new Integer(readInt(input)));
		bean.put("mp", new Integer(readInt(input)));
		bean.put("mpCapacity", new Integer(readInt(input)));
		bean.put("level", new Byte(readByte(input)));
		bean.put("profession", readString(input));
		bean.put("helmetID", readString(input));
		bean.put("armorID", readString(input));
		bean.put("fashionImage", readString(input));
		bean.put("equipmentImage", readString(input));
		bean.put("shipinImage", readString(input));
		bean.put("evil", new Byte(readByte(input)));
		bean.put("mount", readHorse(input));
		bean.put("leader", new Byte(readByte(input)));
		bean.put("pk", new Integer(readInt(input)));
		bean.put("chiefnum", new Integer(readInt(input)));
		bean.put("maxChiefnum", new Integer(readInt(input)));
		bean.put("soldiernum", new Integer(readInt(input)));
		bean.put("maxSoldiernum", new Integer(readInt(input)));
		bean.put("honour", new Integer(readInt(input)));
		bean.put("honour_lvl", readString(input));
		bean.put("master", readString(input));
		bean.put("couple", readString(input));
		bean.put("killPlayer", new Integer(readInt(input)));
		bean.put("killNpc", new Integer(readInt(input)));
		bean.put("vote", new Integer(readInt(input)));
		bean.put("honourName", readString(input));
		bean.put("voteCopper", new Integer(readInt(input)));
		bean.put("voteNum", new Integer(readInt(input)));
		bean.put("quotiety", readString(input));
		return bean;
	}

	private static DataBean readPlayerSpells(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("playerId", new Integer(readInt(input)));
		Vector fightSpells = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			fightSpells = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				fightSpells.addElement(readEffectEntry(input));
			}
		}
		bean.put("fightSpells", fightSpells);
		return bean;
	}

	private static DataBean readFightResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("source", new Integer(readInt(input)));
		bean.put("mode", new Byte(readByte(input)));
		bean.put("showEffect", readString(input));
		bean.put("showEffectFighter", readString(input));
		bean.put("hpCapacity", new Integer(readInt(input)));
		bean.put("mpCapacity", new Integer(readInt(input)));
		bean.put("atterhp", new Integer(readInt(input)));
		bean.put("attermp", new Integer(readInt(input)));
		bean.put("hpDiff", new Integer(readInt(input)));
		bean.put("mpDiff", new Integer(readInt(input)));
		bean.put("surplus", new Integer(readInt(input)));
		bean.put("propname", readString(input));
		bean.put("tag", readString(input));
		bean.put("dead", new Byte(readByte(input)));
		Vector fightSpells = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			fightSpells = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				fightSpells.addElement(readEffectEntry(input));
			}
		}
		bean.put("fightSpells", fightSpells);
		bean.put("noattack", new Byte(readByte(input)));
		bean.put("noarticle", new Byte(readByte(input)));
		bean.put("noskill", new Byte(readByte(input)));
		Vector trickAccepter = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			trickAccepter = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				trickAccepter.addElement(readFightState2(input));
			}
		}
		bean.put("trickAccepter", trickAccepter);
		return bean;
	}

	private static DataBean readBranchInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("id", new Integer(readInt(input)));
		bean.put("name", readString(input));
		bean.put("curnum", new Integer(readInt(input)));
		bean.put("maxnum", new Integer(readInt(input)));
		bean.put("iconid", readString(input));
		return bean;
	}

	private static DataBean readLoginInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("userid", readString(input));
		bean.put("sessionId", readString(input));
		Vector servers = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			servers = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				servers.addElement(readServerInfo(input));
			}
		}
		bean.put("servers", servers);
		bean.put("announcement", readString(input));
		bean.put("lastdata", new Long(readLong(input)));
		bean.put("midScript", readString(input));
		bean.put("tip", readString(input));
		return bean;
	}

	private static DataBean readFileList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector files = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			files = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				files.addElement(readResourceEntry(input));
			}
		}
		bean.put("files", files);
		return bean;
	}

	private static DataBean readNpcInfo2(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("id", new Integer(readInt(input)));
		bean.put("role", readPlayerData(input));
		bean.put("lastLogout", readString(input));
		bean.put("fightingPhrase", readStrings(input));
		bean.put("tips", readStrings(input));
		bean.put("state", new Byte(readByte(input)));
		bean.put("npcName", readString(input));
		return bean;
	}

	private static DataBean readNpcShow(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("npcId", new Integer(readInt(input)));
		bean.put("show", new Byte(readByte(input)));
		bean.put("description", readString(input));
		return bean;
	}

	private static DataBean readSimpleResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("success", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Integer(readInt(input)));
		bean.put("rs", readString(input));
		bean.put("base", readRoleBase3(input));
		return bean;
	}

	private static DataBean readResult2(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Integer(readInt(input)));
		bean.put("rs", readString(input));
		return bean;
	}

	private static DataBean readUrlInfo(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("url", readString(input));
		return bean;
	}

	private static DataBean readCompressedData(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("compressed", new Byte(readByte(input)));
		bean.put("name", readString(input));
		bean.put("data", readBytes(input));
		return bean;
	}

	private static DataBean readRepeatPacks(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector repeatpack = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			repeatpack = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				repeatpack.addElement(readProp(input));
			}
		}
		bean.put("repeatpack", repeatpack);
		return bean;
	}

	private static DataBean readStrType(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("str", readString(input));
		bean.put("type", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readMessage3(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readStat(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("stat", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readBgtsList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector bgts = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			bgts = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				bgts.addElement(readTimedGold(input));
			}
		}
		bean.put("bgts", bgts);
		return bean;
	}

	private static DataBean readGoodsResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		bean.put("goods", readShopGoods(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readVersion(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("version", new Long(readLong(input)));
		return bean;
	}

	private static DataBean readRoleFlag(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("role", readPlayerData(input));
		bean.put("flag", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readGoodsResultAlt(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		bean.put("goods", readShopGoods(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSgList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector sgs = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			sgs = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				sgs.addElement(readGameInfo(input));
			}
		}
		bean.put("sgs", sgs);
		return bean;
	}

	private static DataBean readGameResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("gameType", new Byte(readByte(input)));
		bean.put("suc", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readTypeDesc(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readTypeStateDesc(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("type", new Byte(readByte(input)));
		bean.put("state", new Byte(readByte(input)));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateStr(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("state", new Byte(readByte(input)));
		bean.put("str", readString(input));
		return bean;
	}

	private static DataBean readMemberList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector members = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			members = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				members.addElement(readRoleBase3(input));
			}
		}
		bean.put("members", members);
		return bean;
	}

	private static DataBean readPositionResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("success", new Byte(readByte(input)));
		bean.put("position", readPoint(input));
		return bean;
	}

	private static DataBean readRolePosition(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("rolebase", readRoleBase3(input));
		bean.put("position", readPoint(input));
		return bean;
	}

	private static DataBean readGoodsList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		Vector goods = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			goods = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				goods.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", goods);
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readPlayerInfos(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector pinfos = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			pinfos = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				pinfos.addElement(readNameDesc(input));
			}
		}
		bean.put("pinfos", pinfos);
		return bean;
	}

	private static DataBean readBuddyList(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector buddys = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			buddys = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				buddys.addElement(readOnlineRole(input));
			}
		}
		bean.put("buddys", buddys);
		bean.put("havenext", new Byte(readByte(input)));
		return bean;
	}

	private static DataBean readMasterPrentices(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("pageNum", new Integer(readInt(input)));
		bean.put("master", readRelation(input));
		Vector prentices = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			prentices = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				prentices.addElement(readRelation(input));
			}
		}
		bean.put("prentices", prentices);
		return bean;
	}

	private static DataBean readAtlas(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		Vector atlas = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			atlas = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				atlas.addElement(readIdName(input));
			}
		}
		bean.put("atlas", atlas);
		bean.put("mapId", readString(input));
		return bean;
	}

	private static DataBean readGoodsListResult(DataInput input) throws IOException {
		if (readByte(input) == -1) { return null; }

		DataBean bean = new DataBean();
		bean.put("result", new Byte(readByte(input)));
		Vector goods = null;
		if (readByte(input) == 0) {
			short _size = readShort(input);
			if (_size < 0) { throw new RuntimeException("List长度为负数。"); }
			goods = new Vector();
			for (int _index = 0; _index < _size; _index++) {
				goods.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", goods);
		bean.put("desc", readString(input));
		return bean;
	}

/**
 * 类DataBean，这个类内部封装了一个数据对象。
 * 
 * 使用字段标识（键）来保存对象内部的成员值。
 */

	
	/**
	 * 消息码
	 */
	
	//***************************************************************
	
	private static DataBean decodeManagers(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector manageList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			manageList = new Vector();
			for(int i = 0; i < len; i++){
				manageList.addElement(readServerList(dis));
			}
		}
		obj.put("managers", manageList);
		return obj;
	}
	
	private static DataBean decodeLogin(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("username", readString(dis));//账号名
		obj.put("password", readString(dis));//账号密码
		return obj;
	}
	
	private static DataBean decodeRoles(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector roleList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			roleList = new Vector();
			for(int i = 0; i < len; i++){
				roleList.addElement(readRelation(dis));
			}
		}
		obj.put("role", roleList);//角色列表
		return obj;
	}
	
	private static DataBean decodeMapRoles(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector mapRoleList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			mapRoleList = new Vector();
			for(int i = 0; i < len; i++){
				mapRoleList.addElement(readPositionInfo(dis));
			}
		}
		obj.put("maproles", mapRoleList);//角色列表
		return obj;
	}
	
	private static DataBean decodeSettings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("Sound", readByte(dis)); //声音开关
		obj.put("fight", readByte(dis));
		obj.put("OtherPlayers", readByte(dis)); //显示其他玩家开关
		obj.put("OtherPlayersName", readByte(dis)); //显示其他玩家名称开关
		obj.put("showChatScene", readByte(dis)); //附近聊天开关
		obj.put("showChatPriv", readByte(dis)); //私密聊天开关
		obj.put("showChatTeam", readByte(dis)); //队伍聊天开关
		obj.put("showChatTong", readByte(dis)); //帮会聊天开关
		obj.put("showChatWorld", readByte(dis)); //世界聊天开关
		obj.put("miniMap", readByte(dis)); //小地图显示设置
		obj.put("titles", readStrings(dis));
		return obj;
	}
	
	private static DataBean decodeTips(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("tips", readStrings(dis));//提示
		return obj;
	}
	
	private static DataBean decodeInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("info", readString(dis));
		return obj;
	}
	
	private static DataBean decodeServerInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("name", readString(dis));//服务器名称
		obj.put("serverstate", readString(dis));//服务器状态
		obj.put("pnum", readString(dis));//服务器连接人数
		obj.put("serverid", readByte(dis));//服务器id
		obj.put("bulletin", readString(dis));//公告
		return obj;
	}
	
	private static DataBean decodeResultString(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readString(dis));//返回信息
		return obj;
	}
	
	private static DataBean decodeTongListPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector tongList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongList = new Vector();
			for(int i = 0; i < len; i++){
				tongList.addElement(readNationInfo2(dis));
			}
		}
		obj.put("tongs", tongList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	
	private static DataBean decodeTong(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("tong", readNationInfo2(dis));
		return obj;
	}
	
	
	private static DataBean decodeEnounce(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		obj.put("enounce", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessMessage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("msg", readString(dis));
		return obj;
	}
	
	private static DataBean decodeMemberPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector memberList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			memberList = new Vector();
			for(int i = 0; i < len; i++){
				memberList.addElement(readRoleBrief(dis));
			}
		}
		obj.put("members", memberList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	
	private static DataBean decodeSucceedDescA(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessDetail(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("msg", readString(dis));
		return obj;
	}
	
	private static DataBean decodeTps(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector tpList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tpList = new Vector();
			for(int i = 0; i < len; i++){
				tpList.addElement(readLevelName(dis));
			}
		}
		obj.put("tps", tpList);//传送点列表
		return obj;
	}
	
	private static DataBean decodeStateDesc(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeChallenge(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("startHour", readByte(dis));
		obj.put("startMinute", readByte(dis));
		obj.put("desc", readString(dis));
		obj.put("challenger", readDanilleInfo(dis));
		obj.put("target", readDanilleInfo(dis));
		return obj;
	}
	
	private static DataBean decodeSkillList(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector skillList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			skillList = new Vector();
			for(int i = 0; i < len; i++){
				skillList.addElement(readSkillInfo(dis));
			}
		}
		obj.put("listSkill", skillList);//技能列表
		return obj;
	}
	
	private static DataBean decodeState(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeBpWallet(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("bp", readBagGoods(dis));
		obj.put("wallet", readCoinWallet(dis));
		return obj;
	}
	
	private static DataBean decodeFolders(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector folderList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			folderList = new Vector();
			for(int i = 0; i < len; i++){
				folderList.addElement(readFolderGoods(dis));
			}
		}
		obj.put("folders", folderList);//货架列表
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeLists(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector listTimeList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			listTimeList = new Vector();
			for(int i = 0; i < len; i++){
				listTimeList.addElement(readTimeExperience(dis));
			}
		}
		obj.put("lists", listTimeList);
		return obj;
	}
	
	private static DataBean decodeType(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("type", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTimedType(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("timeNum", readInt(dis));
		obj.put("type", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTongBuildings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector tongBuildingList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongBuildingList = new Vector();
			for(int i = 0; i < len; i++){
				tongBuildingList.addElement(readBuildingInfo(dis));
			}
		}
		obj.put("listTongBuilding", tongBuildingList);//帮会建筑信息列表
		return obj;
	}
	
	private static DataBean decodeGoodsSummaries(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readShopGoods(dis));
			}
		}
		obj.put("listGoodsSummary", goodList);
		return obj;
	}
	
	private static DataBean decodeStatus(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeStatusCheck(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("state", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeTongSearchPage(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("page", readByte(dis));
		Vector tongList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			tongList = new Vector();
			for(int i = 0; i < len; i++){
				tongList.addElement(readNationInfo2(dis));
			}
		}
		obj.put("tongs", tongList);
		obj.put("isHasNext", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeHorse(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		obj.put("horse", readHorse(dis));
		return obj;
	}
	
	private static DataBean decodeRoleGoods(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("roleId", readInt(dis));
		obj.put("faceid", readString(dis));
		obj.put("figureColor", readString(dis));
		obj.put("feature", readByte(dis));
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readGoodsDetail(dis));
			}
		}
		obj.put("goods", goodList);
		return obj;
	}
	
	private static DataBean decodeBpOnly(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("bp", readBagGoods(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescB(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescC(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeHorseFeatures(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		Vector horseFeatureList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			horseFeatureList = new Vector();
			for(int i = 0; i < len; i++){
				horseFeatureList.addElement(readFeature(dis));
			}
		}
		obj.put("horseFeatures", horseFeatureList);//坐骑外观列表
		return obj;
	}
	
	private static DataBean decodeSucceedDescD(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	
	private static DataBean decodeSucceedDescE(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSucceedDescF(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("isSucceed", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeGameSettings(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("gameReg", readByte(dis)); //游戏注册
		obj.put("expMultiple", readString(dis)); //游戏经验最大倍数
		obj.put("reclaim", readString(dis)); //回收比率
		obj.put("inlayOdds", readString(dis)); //镶嵌成功率
		obj.put("refine", readString(dis)); //精炼成功率
		obj.put("studySkill", readByte(dis)); //是否可以学习副技能
		obj.put("tongFunction", readByte(dis)); //帮会是否开放
		obj.put("jimai", readByte(dis)); //是否开放寄卖功能
		obj.put("transmit", readByte(dis)); //游戏传送
		obj.put("chargeup", readByte(dis)); //系统充值
		obj.put("auction", readByte(dis)); //拍卖行
		obj.put("exchange", readByte(dis)); //回收系统
		obj.put("makeTeam", readByte(dis)); //游戏组队
		obj.put("startDate", readLong(dis)); //游戏开始时间
		obj.put("endDate", readLong(dis)); //游戏结束时间
		Vector limitEntryList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			limitEntryList = new Vector();
			for(int i = 0; i < len; i++){
				limitEntryList.addElement(readLimitEntry(dis));
			}
		}
		obj.put("chargeBackDetail", limitEntryList);
		return obj;
	}
	
	private static DataBean decodeRoleState(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("role", readPlayerData(dis));
		obj.put("state", readByte(dis));
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeOperationResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeActionResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis)); //操作结果
		return obj;
	}
	
	private static DataBean decodeTaskResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSwitchResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeMaps(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector mapList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			mapList = new Vector();
			for(int i = 0; i < len; i++){
				mapList.addElement(readIdName(dis));
			}
		}
		obj.put("maps", mapList);
		return obj;
	}
	
	private static DataBean decodeMissions(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector missionList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			missionList = new Vector();
			for(int i = 0; i < len; i++){
				missionList.addElement(readIdNameState(dis));
			}
		}
		obj.put("missions", missionList);
		return obj;
	}
	
	
	private static DataBean decodeUpdateResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeGoodsWallet(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		Vector goodList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			goodList = new Vector();
			for(int i = 0; i < len; i++){
				goodList.addElement(readGoodsDetail(dis));
			}
		}
		obj.put("goods", goodList);
		obj.put("bp", readBagGoods(dis));
		obj.put("wallet", readCoinWallet(dis));
		return obj;
	}
	
	
	private static DataBean decodeDeleteResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSaveResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeString(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("str", readString(dis));
		return obj;
	}
	
	private static DataBean decodeBuyResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeFactor(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("factor", readString(dis));
		return obj;
	}
	
	private static DataBean decodeResultGoods(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		Vector folderList = null;
		if(readByte(dis) == 0){
			short len = readShort(dis);
			if(len < 0){
				throw new RuntimeException("List长度为负数。");
			}
			folderList = new Vector();
			for(int i = 0; i < len; i++){
				folderList.addElement(readFolderGoods(dis));
			}
		}
		obj.put("goods", folderList);
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeDesc(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("desc", readString(dis));
		return obj;
	}
	
	private static DataBean decodeText(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("str", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSellResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSafePwd(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("safePwd", readString(dis));
		return obj;
	}
	
	private static DataBean decodeNewPwd(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("newPwd", readString(dis));
		return obj;
	}
	
	private static DataBean decodeSuccess(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeSuccessB(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		return obj;
	}
	
	private static DataBean decodeAccountInfo(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("success", readByte(dis));
		obj.put("account", readString(dis)); //绑定账号名
		obj.put("phone", readString(dis)); //绑定手机号
		obj.put("email", readString(dis)); //邮箱
		return obj;
	}
	
	private static DataBean decodeSendResult(DataInput dis) throws IOException{
		if(readByte(dis) == -1){
			return null;
		}
		DataBean obj = new DataBean();
		obj.put("result", readByte(dis)); //返回的信息
		return obj;
	}




	private static DataBean readMissionList(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readMissionResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("missionid", readLong(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMissionListReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readMissionResultReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("missionid", readLong(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMissionListAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readIconDialogInfo(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("iconid", readString(input));
		bean.put("name", readString(input));
		bean.put("dialog", readString(input));
		bean.put("func", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readDialogEntry(input));
			}
		}
		bean.put("boards", vector);
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readMissionListResponse(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readMission(input));
			}
		}
		bean.put("missions", vector);
		return bean;
	}

	private static DataBean readStateDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleWithGoods(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readFolderId(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("folderid", readShort(input));
		return bean;
	}

	private static DataBean readRoleCapcityDetail(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("capcity", readInt(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readSucceedAimFolder(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("isSucceed", readByte(input));
		bean.put("aim_folderid", readInt(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSucceedAimFolderReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("isSucceed", readByte(input));
		bean.put("aim_folderid", readInt(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleCapcityDetailReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("roleId", readInt(input));
		bean.put("faceid", readString(input));
		bean.put("name", readString(input));
		bean.put("level", readByte(input));
		bean.put("profession", readString(input));
		bean.put("chenghao", readString(input));
		bean.put("tongName", readString(input));
		bean.put("guojia", readString(input));
		bean.put("capcity", readInt(input));
		bean.put("figureColor", readString(input));
		bean.put("armId", readString(input));
		bean.put("workType", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readResultMsg(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readResultMsgReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readCapcityGoods(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("capcity", readInt(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderGoods(input));
			}
		}
		bean.put("goods", vector);
		return bean;
	}

	private static DataBean readStateOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readBpWallet(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readBodyPartResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("bodyPart", readByte(input));
		bean.put("isSucceed", readByte(input));
		bean.put("desc", readString(input));
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readStateDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readGoodsBpList(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsEntry(input));
			}
		}
		bean.put("goods", vector);
		bean.put("bp", readBagGoods(input));
		return bean;
	}

	private static DataBean readResultMsgAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readGoodsOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("goods", readShopGoods(input));
		return bean;
	}

	private static DataBean readActivityPage(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readActivity(input));
			}
		}
		bean.put("activitys", vector);
		bean.put("pageNo", readInt(input));
		bean.put("isNext", readByte(input));
		return bean;
	}

	private static DataBean readActivityResult(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("activityid", readString(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readResultDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readResultDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSkillPointsSkills(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("skillPoints", readInt(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readSkill(input));
			}
		}
		bean.put("skills", vector);
		return bean;
	}

	private static DataBean readIdPair(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("id1", readInt(input));
		bean.put("id2", readInt(input));
		return bean;
	}

	private static DataBean readDescOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readDescOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSkillDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("skill", readSkill(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("role", readPlayerData(input));
		return bean;
	}

	private static DataBean readStrsOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("strs", readStrings(input));
		return bean;
	}

	private static DataBean readSjpCarryChief(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readRoleSoldiers(input));
			}
		}
		bean.put("sjp", vector);
		bean.put("carryNum", readInt(input));
		bean.put("chiefNum", readInt(input));
		bean.put("soldierNum", readInt(input));
		return bean;
	}

	private static DataBean readShenJiangState(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("ShenJiangName", readString(input));
		return bean;
	}

	private static DataBean readRolesStateDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readRoleDetail(input));
			}
		}
		bean.put("roles", vector);
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateDescAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateDescAck2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readRoleOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("role", readRoleDetail(input));
		return bean;
	}

	private static DataBean readMsgOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readStateOnlyReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		return bean;
	}

	private static DataBean readDurationInfos(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readNamedIcon(input));
			}
		}
		bean.put("durationInfos", vector);
		return bean;
	}

	private static DataBean readSuccessOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		return bean;
	}

	private static DataBean readGoodsNumBp(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		bean.put("bp", readBagGoods(input));
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readFolderIdsSalePrice(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readFolderStore(input));
			}
		}
		bean.put("folderids", vector);
		bean.put("salePrice", readInt(input));
		bean.put("salePriceType", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readStateMsg2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("state", readByte(input));
		bean.put("msg", readString(input));
		return bean;
	}

	private static DataBean readWalletOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("wallet", readCoinWallet(input));
		return bean;
	}

	private static DataBean readStatusOnly(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("status", readByte(input));
		return bean;
	}

	private static DataBean readGoodsNum(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		return bean;
	}

	private static DataBean readResultDescAck(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readGoodsNumReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readGoodsDetail(input));
			}
		}
		bean.put("goods", vector);
		bean.put("num", readInt(input));
		return bean;
	}

	private static DataBean readResultDescReply2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSuccessDesc(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readSuccessDescReply(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("success", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readMaterials(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readCountedItem(input));
			}
		}
		bean.put("materials", vector);
		return bean;
	}

	private static DataBean readResultDescAck2(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("result", readByte(input));
		bean.put("desc", readString(input));
		return bean;
	}

	private static DataBean readComplexPage(DataInput input) throws IOException {
		DataBean bean = null;
		if (readByte(input) == -1) {
			return null;
		}
		bean = new DataBean();
		bean.put("currentpageid", readByte(input));
		bean.put("maxpagemun", readByte(input));
		Vector vector = null;
		if (readByte(input) == 0) {
			short l = readShort(input);
			if (l < 0) {
				throw new RuntimeException("List长度为负数。");
			}
			vector = new Vector();
			for (int i = 0; i < l; i++) {
				vector.addElement(readWorkGoods(input));
			}
		}
		bean.put("Complex", vector);
		return bean;
	}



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
        bean_.put("result", readByte(in));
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
        bean_.put("isSucceed", readByte(in));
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



    private static DataBean readMapPlayers(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        {
            Vector swns = null;
            if (DataBean.readByte(in) == 0) {
                int length3 = (int) DataBean.readShort(in);
                if (length3 < 0)
                    throw new RuntimeException("List长度为负数。");
                swns = new Vector();
                for (int jj = 0; jj < length3; ++jj)
                    swns.addElement(readNpc(in));
            }
            dbLocal.put("swns", swns);
        }
        dbLocal.put("playeronmap", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readStateDesc3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }



    private static DataBean readResultDesc3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readResultMessage(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readMapForce(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("mapforce", readTongDetail(in));
        return dbLocal;
    }

    private static DataBean readOutcome(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("result", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static void writeStateDesc(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableByte(out, ((Byte)dbLocal.lookup("state")));
        DataBean.writeString(out, ((String)dbLocal.lookup("desc")));
    }

    private static DataBean readStatusDesc(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readTypeStateDesc2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDesc2(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDescOnly3(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readNameNumIcon(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("icon", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readNpc(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("npcid", DataBean.readString(in));
        dbLocal.put("npcname", DataBean.readString(in));
        dbLocal.put("npcfrommap", DataBean.readString(in));
        {
            Vector way = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                way = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    way.addElement(readRect(in));
            }
            dbLocal.put("way", way);
        }
        dbLocal.put("rectangle", readRect(in));
        dbLocal.put("state", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readFolderCoins(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("folderIdx", (DataBean.readShort(in)));
        dbLocal.put("num", (DataBean.readShort(in)));
        dbLocal.put("silverCoins", (DataBean.readInt(in)));
        dbLocal.put("copperCoins", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static void writeFolderCoins(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableShort(out, ((Short)dbLocal.lookup("folderIdx")));
        DataBean.writeNullableShort(out, ((Short)dbLocal.lookup("num")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("silverCoins")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("copperCoins")));
    }



    private static DataBean readRoleBrief2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("faceId", DataBean.readString(in));
        dbLocal.put("title", DataBean.readString(in));
        dbLocal.put("level", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readRoleSoldiers(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("faceId", DataBean.readString(in));
        dbLocal.put("soldierNum", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readInt(in)));
        dbLocal.put("seat", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readPersonalAttributes(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("experience", (DataBean.readInt(in)));
        dbLocal.put("attack", (DataBean.readShort(in)));
        dbLocal.put("defence", (DataBean.readShort(in)));
        dbLocal.put("intellect", (DataBean.readShort(in)));
        dbLocal.put("celerity", (DataBean.readShort(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("maxhp", (DataBean.readInt(in)));
        dbLocal.put("maxmp", (DataBean.readInt(in)));
        dbLocal.put("physique", (DataBean.readInt(in)));
        dbLocal.put("up_experience", (DataBean.readInt(in)));
        dbLocal.put("supernatural_power", (DataBean.readInt(in)));
        dbLocal.put("goods_attack", (DataBean.readInt(in)));
        dbLocal.put("mana_attack", (DataBean.readInt(in)));
        dbLocal.put("goods_defense", (DataBean.readInt(in)));
        dbLocal.put("mana_defense", (DataBean.readInt(in)));
        dbLocal.put("velocity", (DataBean.readInt(in)));
        dbLocal.put("hit", (DataBean.readInt(in)));
        dbLocal.put("duck", (DataBean.readInt(in)));
        dbLocal.put("goods_cri", (DataBean.readInt(in)));
        dbLocal.put("mana_cri", (DataBean.readInt(in)));
        dbLocal.put("freedom_spot", (DataBean.readInt(in)));
        dbLocal.put("carryLevel", (DataBean.readInt(in)));
        dbLocal.put("loyal", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static DataBean readRoleDetail(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("base", readRoleBrief2(in));
        dbLocal.put("personal", readPersonalAttributes(in));
        {
            Vector skills = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                skills = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    skills.addElement(readSkill(in));
            }
            dbLocal.put("skills", skills);
        }
        dbLocal.put("carried", (DataBean.readInt(in)));
        dbLocal.put("isShenJiang", (DataBean.readByte(in)));
        dbLocal.put("quality", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readGoods(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("priceType", (DataBean.readByte(in)));
        dbLocal.put("price", (DataBean.readInt(in)));
        dbLocal.put("workType", (DataBean.readByte(in)));
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("hardiness", (DataBean.readInt(in)));
        dbLocal.put("grade", (DataBean.readInt(in)));
        dbLocal.put("goodsnum", (DataBean.readInt(in)));
        dbLocal.put("discount", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readRelation(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("roleId", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("master_morality", (DataBean.readInt(in)));
        dbLocal.put("pupil_num", (DataBean.readInt(in)));
        dbLocal.put("relation", DataBean.readString(in));
        dbLocal.put("teamId", (DataBean.readByte(in)));
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("profession", DataBean.readString(in));
        dbLocal.put("online", (DataBean.readByte(in)));
        dbLocal.put("location", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readServerList(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("ip", DataBean.readString(in));
        dbLocal.put("port", DataBean.readString(in));
        {
            Vector servers = null;
            if (DataBean.readByte(in) == 0) {
                int length5 = (int) DataBean.readShort(in);
                if (length5 < 0)
                    throw new RuntimeException("List长度为负数。");
                servers = new Vector();
                for (int ll = 0; ll < length5; ++ll)
                    servers.addElement(readServer(in));
            }
            dbLocal.put("servers", servers);
        }
        return dbLocal;
    }

    private static DataBean readServer(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("ip", DataBean.readString(in));
        dbLocal.put("port", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readIcon(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("icon", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readSkill(DataInput in) throws java.io.IOException
    {
        if (DataBean.readByte(in) == -1) return null;
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("shortcutKey", (DataBean.readByte(in)));
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("skillName", DataBean.readString(in));
        dbLocal.put("iconId", DataBean.readString(in));
        dbLocal.put("showEffect", DataBean.readString(in));
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("occasion", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readSkillInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("sid", (DataBean.readInt(in)));
        dbLocal.put("id", DataBean.readString(in));
        dbLocal.put("skillName", DataBean.readString(in));
        dbLocal.put("skillLevel", (DataBean.readInt(in)));
        dbLocal.put("iconId", DataBean.readString(in));
        dbLocal.put("description", DataBean.readString(in));
        dbLocal.put("state", (DataBean.readByte(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readGameInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("gameName", DataBean.readString(in));
        dbLocal.put("gameType", (DataBean.readByte(in)));
        dbLocal.put("gameDesc", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readMapPosition(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("desc", DataBean.readString(in));
        dbLocal.put("mapForce", DataBean.readString(in));
        dbLocal.put("mapId", DataBean.readString(in));
        dbLocal.put("position", readPoint(in));
        return dbLocal;
    }

    private static DataBean readRoleIcons(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("RoleID", (DataBean.readInt(in)));
        dbLocal.put("profession", (DataBean.readByte(in)));
        dbLocal.put("hpper", (DataBean.readByte(in)));
        dbLocal.put("mpper", (DataBean.readByte(in)));
        dbLocal.put("expper", (DataBean.readByte(in)));
        dbLocal.put("vitalityper", (DataBean.readByte(in)));
        dbLocal.put("geder", (DataBean.readByte(in)));
        dbLocal.put("state", (DataBean.readByte(in)));
        {
            Vector icons = null;
            if (DataBean.readByte(in) == 0) {
                int length9 = (int) DataBean.readShort(in);
                if (length9 < 0)
                    throw new RuntimeException("List长度为负数。");
                icons = new Vector();
                for (int kkk = 0; kkk < length9; ++kkk)
                    icons.addElement(readIcon(in));
            }
            dbLocal.put("icons", icons);
        }
        return dbLocal;
    }

    private static DataBean readRecipe(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("recipeid", DataBean.readString(in));
        dbLocal.put("recipename", DataBean.readString(in));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("skillid", (DataBean.readInt(in)));
        {
            Vector makings = null;
            if (DataBean.readByte(in) == 0) {
                int length7 = (int) DataBean.readShort(in);
                if (length7 < 0)
                    throw new RuntimeException("List长度为负数。");
                makings = new Vector();
                for (int kk = 0; kk < length7; ++kk)
                    makings.addElement(readMakingInfo(in));
            }
            dbLocal.put("makings", makings);
        }
        return dbLocal;
    }

    private static DataBean readPropertyInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("pname", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("pdescription", DataBean.readString(in));
        dbLocal.put("identity", (DataBean.readInt(in)));
        dbLocal.put("mapname", DataBean.readString(in));
        dbLocal.put("mapaddress", DataBean.readString(in));
        dbLocal.put("flag", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readPlayerData2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("player_id", (DataBean.readInt(in)));
        dbLocal.put("new_id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("figureId", DataBean.readString(in));
        dbLocal.put("shadow", (DataBean.readByte(in)));
        dbLocal.put("hpCapacity", (DataBean.readInt(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mpCapacity", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("num", (DataBean.readInt(in)));
        dbLocal.put("seatNum", (DataBean.readByte(in)));
        dbLocal.put("lvl", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("remote_flag", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readGoodsEntry(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("goods", readShopGoods(in));
        return dbLocal;
    }

    private static DataBean readNationInfo2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("type", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("level", DataBean.readString(in));
        dbLocal.put("nation", DataBean.readString(in));
        dbLocal.put("enounce", DataBean.readString(in));
        dbLocal.put("occupyForce", DataBean.readString(in));
        dbLocal.put("founderId", (DataBean.readInt(in)));
        dbLocal.put("founderName", DataBean.readString(in));
        dbLocal.put("danilleId", (DataBean.readInt(in)));
        dbLocal.put("danilleName", DataBean.readString(in));
        dbLocal.put("createTime", DataBean.readString(in));
        dbLocal.put("exploit", (DataBean.readInt(in)));
        dbLocal.put("maxMemberNum", (DataBean.readInt(in)));
        dbLocal.put("memberNum", (DataBean.readInt(in)));
        dbLocal.put("winNum", (DataBean.readInt(in)));
        dbLocal.put("loseNum", (DataBean.readInt(in)));
        return dbLocal;
    }



    private static DataBean readBuildingInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("buildingName", DataBean.readString(in));
        dbLocal.put("synopsis", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readDanilleInfo(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("danilleName", DataBean.readString(in));
        dbLocal.put("currentNum", (DataBean.readInt(in)));
        dbLocal.put("maxMemberNum", (DataBean.readInt(in)));
        dbLocal.put("nation", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readLevelName(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("level", (DataBean.readByte(in)));
        dbLocal.put("name", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readFightState2(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("target", (DataBean.readInt(in)));
        dbLocal.put("hp", (DataBean.readInt(in)));
        dbLocal.put("mp", (DataBean.readInt(in)));
        dbLocal.put("hpCapacity", (DataBean.readInt(in)));
        dbLocal.put("mpCapacity", (DataBean.readInt(in)));
        dbLocal.put("surplus", (DataBean.readInt(in)));
        dbLocal.put("hpDiff", (DataBean.readInt(in)));
        dbLocal.put("mpDiff", (DataBean.readInt(in)));
        dbLocal.put("extra", (DataBean.readInt(in)));
        dbLocal.put("dead", (DataBean.readByte(in)));
        {
            Vector fightSpells = null;
            if (DataBean.readByte(in) == 0) {
                int length14 = (int) DataBean.readShort(in);
                if (length14 < 0)
                    throw new RuntimeException("List长度为负数。");
                fightSpells = new Vector();
                for (int iiii = 0; iiii < length14; ++iiii)
                    fightSpells.addElement(readEffectEntry(in));
            }
            dbLocal.put("fightSpells", fightSpells);
        }
        dbLocal.put("sge", (DataBean.readByte(in)));
        dbLocal.put("noattack", (DataBean.readByte(in)));
        dbLocal.put("noarticle", (DataBean.readByte(in)));
        dbLocal.put("noskill", (DataBean.readByte(in)));
        dbLocal.put("relive", (DataBean.readByte(in)));
        return dbLocal;
    }

    private static DataBean readMakingUse(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("makingid", DataBean.readString(in));
        dbLocal.put("makingname", DataBean.readString(in));
        dbLocal.put("usenum", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static DataBean readCoinWallet(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("goldenCoin", (DataBean.readInt(in)));
        dbLocal.put("silverCoin", (DataBean.readInt(in)));
        dbLocal.put("copperCoin", (DataBean.readInt(in)));
        dbLocal.put("teachingOffer", (DataBean.readInt(in)));
        dbLocal.put("pkPoints", (DataBean.readInt(in)));
        return dbLocal;
    }

    private static void writeCoinWallet(DataBean dbLocal, DataOutput out)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, dbLocal);
        if (dbLocal == null) {
            return;
        }
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("goldenCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("silverCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("copperCoin")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("teachingOffer")));
        DataBean.writeNullableInt(out, ((Integer)dbLocal.lookup("pkPoints")));
    }

    private static DataBean readXifa(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("id", (DataBean.readInt(in)));
        dbLocal.put("xifaId", DataBean.readString(in));
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("level", DataBean.readString(in));
        dbLocal.put("icon", DataBean.readString(in));
        dbLocal.put("flag", (DataBean.readByte(in)));
        dbLocal.put("description", DataBean.readString(in));
        return dbLocal;
    }

    private static DataBean readTimeExperience(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("time", (DataBean.readInt(in)));
        dbLocal.put("experience", (DataBean.readInt(in)));
        dbLocal.put("wallet", readCoinWallet(in));
        return dbLocal;
    }

    private static DataBean readCountedItem(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        DataBean dbLocal = new DataBean();
        dbLocal.put("name", DataBean.readString(in));
        dbLocal.put("maxnum", (DataBean.readInt(in)));
        dbLocal.put("currentnum", (DataBean.readInt(in)));
        dbLocal.put("iconid", DataBean.readString(in));
        return dbLocal;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基本类型读写方法
    ///////////////////////////////////////////////////////////////////////////

    protected static void writeByte(DataOutput out, int value)
            throws java.io.IOException {
        out.writeByte(value);
    }

    protected static void writeNullableByte(DataOutput out, Byte value)
            throws java.io.IOException {
        DataBean.writeByte(out, value == null ? 0 : value.byteValue());
    }

    protected static void writeShort(DataOutput out, int value)
            throws java.io.IOException {
        out.writeShort(value);
    }

    protected static void writeNullableShort(DataOutput out, Short value)
            throws java.io.IOException {
        DataBean.writeShort(out, value == null ? 0 : value.shortValue());
    }

    protected static void writeInt(DataOutput out, int value)
            throws java.io.IOException {
        out.writeInt(value);
    }

    protected static void writeNullableInt(DataOutput out, Integer value)
            throws java.io.IOException {
        DataBean.writeInt(out, value == null ? 0 : value.intValue());
    }

    protected static void writeLong(DataOutput out, long value)
            throws java.io.IOException {
        out.writeLong(value);
    }

    protected static void writeNullableLong(DataOutput out, Long value)
            throws java.io.IOException {
        DataBean.writeLong(out, value == null ? 0 : value.longValue());
    }

    protected static void writeString(DataOutput out, String value)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, value);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    protected static void writeStrings(DataOutput out, String[] value)
            throws java.io.IOException {
        DataBean.writeNullFlag(out, value);
        if (value == null) {
            return;
        }
        int size = value.length;
        DataBean.writeShort(out, size);
        for (int i = 0; i < size; i++) {
            DataBean.writeString(out, value[i]);
        }
    }

    protected static byte readByte(DataInput in) throws java.io.IOException {
        return in.readByte();
    }

    protected static byte[] readBytes(DataInput in) throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        byte[] result;
        // lengths above 32767 arrive as negative shorts
        if (size < 0) {
            result = new byte[size + 65536];
        } else {
            result = new byte[size];
        }
        in.readFully(result);
        return result;
    }

    protected static short readShort(DataInput in) throws java.io.IOException {
        return in.readShort();
    }

    protected static short[] readShorts(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        if (size < 0) {
            throw new RuntimeException("数组元素个数为负数。");
        }
        short[] result = new short[size];
        for (int i = 0; i < size; i++) {
            result[i] = DataBean.readShort(in);
        }
        return result;
    }

    protected static int readInt(DataInput in) throws java.io.IOException {
        return in.readInt();
    }

    protected static long readLong(DataInput in) throws java.io.IOException {
        return in.readLong();
    }

    protected static String readString(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        return in.readUTF();
    }

    protected static String[] readStrings(DataInput in)
            throws java.io.IOException {
        if (DataBean.readByte(in) == -1) {
            return null;
        }
        int size = DataBean.readShort(in);
        if (size < 0) {
            throw new RuntimeException("数组元素个数为负数。");
        }
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = DataBean.readString(in);
        }
        return result;
    }

    protected static void writeNullFlag(DataOutput out, Object value)
            throws java.io.IOException {
        if (value == null) {
            DataBean.writeByte(out, 0xFF);
        } else {
            DataBean.writeByte(out, 0x00);
        }
    }
}
