package unnamed;
import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class DataBean {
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
	    DataBean.writeRequestMinus9315(msg, dataOutput);
	    break;
	case -9003:
	    break;
	case -9001:
	    break;
	case -5107:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
	    break;
	case -5057:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5056:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5055:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5054:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5053:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5052:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5051:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5050:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5049:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5048:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5047:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5046:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5045:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5044:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5043:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5042:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5041:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5040:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5039:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5038:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5037:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5036:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5035:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5034:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5033:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5032:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5031:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5030:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5023:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5022:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5021:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5020:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5019:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5018:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5017:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
	    break;
	case -5016:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5015:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5014:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5013:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
	    break;
	case -5012:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5011:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5010:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5007:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
	    break;
	case -5006:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
	    break;
	case -5005:
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case -5002:
	    DataBean.writeRequestMinus5002(msg, dataOutput);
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
	    DataBean.writeRequestMinus905(msg, dataOutput);
	    break;
	case 1:
	    DataBean.writeRequest1(msg, dataOutput);
	    break;
	case 2:
	    DataBean.writeRequest2(msg, dataOutput);
	    break;
	case 3:
	    break;
	case 4:
	    DataBean.writeRequest4(msg, dataOutput);
	    break;
	case 10:
	    break;
	case 11:
	    DataBean.writeRequest11(msg, dataOutput);
	    break;
	case 12:
	    break;
	case 13:
	    DataBean.writeRequest13(msg, dataOutput);
	    break;
	case 14:
	    break;
	case 15:
	    DataBean.writeRequest15(msg, dataOutput);
	    break;
	case 17:
	    break;
	case 33:
	    DataBean.writeRequest33(msg, dataOutput);
	    break;
	case 102:
	    DataBean.writeRequest102(msg, dataOutput);
	    break;
	case 103:
	    DataBean.writeRequest103(msg, dataOutput);
	    break;
	case 104:
	    DataBean.writeRequest104(msg, dataOutput);
	    break;
	case 905:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 1000:
	    break;
	case 1001:
	    DataBean.writeRequest1001(msg, dataOutput);
	    break;
	case 1002:
	    DataBean.writeRequest1002(msg, dataOutput);
	    break;
	case 1003:
	    DataBean.writeRequest1003(msg, dataOutput);
	    break;
	case 1004:
	    DataBean.writeRequest1004(msg, dataOutput);
	    break;
	case 1005:
	    DataBean.writeRequest1005(msg, dataOutput);
	    break;
	case 1006:
	    DataBean.writeRequest1006(msg, dataOutput);
	    break;
	case 1007:
	    DataBean.writeRequest1007(msg, dataOutput);
	    break;
	case 1010:
	    DataBean.writeRequest1010(msg, dataOutput);
	    break;
	case 1013:
	    break;
	case 1014:
	    break;
	case 1015:
	    DataBean.writeRequest1015(msg, dataOutput);
	    break;
	case 1017:
	    break;
	case 1019:
	    break;
	case 1100:
	    DataBean.writeRequest1100(msg, dataOutput);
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
	    DataBean.writeRequest1107(msg, dataOutput);
	    break;
	case 1108:
	    DataBean.writeRequest1108(msg, dataOutput);
	    break;
	case 1109:
	    DataBean.writeRequest1109(msg, dataOutput);
	    break;
	case 1112:
	    DataBean.writeRequest1112(msg, dataOutput);
	    break;
	case 1113:
	    DataBean.writeRequest1113(msg, dataOutput);
	    break;
	case 1114:
	    break;
	case 1116:
	    break;
	case 1119:
	    DataBean.writeRequest1119(msg, dataOutput);
	    break;
	case 1207:
	    DataBean.writeRequest1207(msg, dataOutput);
	    break;
	case 1208:
	    DataBean.writeRequest1208(msg, dataOutput);
	    break;
	case 1229:
	    DataBean.writeRequest1229(msg, dataOutput);
	    break;
	case 1234:
	    break;
	case 1235:
	    DataBean.writeRequest1235(msg, dataOutput);
	    break;
	case 1236:
	    DataBean.writeRequest1236(msg, dataOutput);
	    break;
	case 1237:
	    DataBean.writeRequest1237(msg, dataOutput);
	    break;
	case 1300:
	    DataBean.writeRequest1300(msg, dataOutput);
	    break;
	case 1301:
	    break;
	case 1302:
	    break;
	case 1303:
	    DataBean.writeRequest1303(msg, dataOutput);
	    break;
	case 1304:
	    break;
	case 1306:
	    DataBean.writeRequest1306(msg, dataOutput);
	    break;
	case 1308:
	    DataBean.writeRequest1308(msg, dataOutput);
	    break;
	case 1310:
	    break;
	case 1339:
	    DataBean.writeRequest1339(msg, dataOutput);
	    break;
	case 1396:
	    DataBean.writeRequest1396(msg, dataOutput);
	    break;
	case 1397:
	    break;
	case 1400:
	    DataBean.writeRequest1400(msg, dataOutput);
	    break;
	case 1401:
	    DataBean.writeRequest1401(msg, dataOutput);
	    break;
	case 1402:
	    DataBean.writeRequest1402(msg, dataOutput);
	    break;
	case 1403:
	    DataBean.writeRequest1403(msg, dataOutput);
	    break;
	case 1404:
	    DataBean.writeRequest1404(msg, dataOutput);
	    break;
	case 1405:
	    DataBean.writeRequest1405(msg, dataOutput);
	    break;
	case 1406:
	    DataBean.writeRequest1406(msg, dataOutput);
	    break;
	case 1407:
	    break;
	case 1408:
	    DataBean.writeRequest1408(msg, dataOutput);
	    break;
	case 1410:
	    break;
	case 1411:
	    DataBean.writeRequest1411(msg, dataOutput);
	    break;
	case 1449:
	    DataBean.writeRequest1449(msg, dataOutput);
	    break;
	case 1860:
	    DataBean.writeRequest1860(msg, dataOutput);
	    break;
	case 2108:
	    break;
	case 2110:
	    DataBean.writeRequest2110(msg, dataOutput);
	    break;
	case 2502:
	    break;
	case 2503:
	    DataBean.writeRequest2503(msg, dataOutput);
	    break;
	case 2505:
	    DataBean.writeRequest2505(msg, dataOutput);
	    break;
	case 2507:
	    DataBean.writeRequest2507(msg, dataOutput);
	    break;
	case 2509:
	    break;
	case 2510:
	    break;
	case 2511:
	    DataBean.writeRequest2511(msg, dataOutput);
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
	    DataBean.writeRequest3005(msg, dataOutput);
	    break;
	case 4001:
	    DataBean.writeRequest4001(msg, dataOutput);
	    break;
	case 4002:
	    DataBean.writeRequest4002(msg, dataOutput);
	    break;
	case 4003:
	    DataBean.writeRequest4003(msg, dataOutput);
	    break;
	case 4004:
	    DataBean.writeRequest4004(msg, dataOutput);
	    break;
	case 4005:
	    break;
	case 4006:
	    DataBean.writeRequest4006(msg, dataOutput);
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
	    DataBean.writeRequest4012(msg, dataOutput);
	    break;
	case 4013:
	    DataBean.writeRequest4013(msg, dataOutput);
	    break;
	case 4014:
	    DataBean.writeRequest4014(msg, dataOutput);
	    break;
	case 4015:
	    break;
	case 4016:
	    DataBean.writeRequest4016(msg, dataOutput);
	    break;
	case 4050:
	    DataBean.writeRequest4050(msg, dataOutput);
	    break;
	case 4051:
	    break;
	case 4053:
	    break;
	case 4100:
	    break;
	case 4101:
	    DataBean.writeRequest4101(msg, dataOutput);
	    break;
	case 4200:
	    DataBean.writeRequest4200(msg, dataOutput);
	    break;
	case 4201:
	    DataBean.writeRequest4201(msg, dataOutput);
	    break;
	case 4202:
	    DataBean.writeRequest4202(msg, dataOutput);
	    break;
	case 4203:
	    DataBean.writeRequest4203(msg, dataOutput);
	    break;
	case 4210:
	    break;
	case 4211:
	    DataBean.writeRequest4211(msg, dataOutput);
	    break;
	case 4212:
	    DataBean.writeRequest4212(msg, dataOutput);
	    break;
	case 4300:
	    break;
	case 4400:
	    break;
	case 4401:
	    DataBean.writeRequest4401(msg, dataOutput);
	    break;
	case 4402:
	    DataBean.writeRequest4402(msg, dataOutput);
	    break;
	case 4403:
	    DataBean.writeRequest4403(msg, dataOutput);
	    break;
	case 4404:
	    DataBean.writeRequest4404(msg, dataOutput);
	    break;
	case 4405:
	    DataBean.writeRequest4405(msg, dataOutput);
	    break;
	case 4406:
	    break;
	case 4407:
	    break;
	case 4501:
	    DataBean.writeRequest4501(msg, dataOutput);
	    break;
	case 4502:
	    DataBean.writeRequest4502(msg, dataOutput);
	    break;
	case 4503:
	    break;
	case 4504:
	    DataBean.writeRequest4504(msg, dataOutput);
	    break;
	case 4505:
	    break;
	case 4506:
	    DataBean.writeRequest4506(msg, dataOutput);
	    break;
	case 4507:
	    DataBean.writeRequest4507(msg, dataOutput);
	    break;
	case 4508:
	    DataBean.writeRequest4508(msg, dataOutput);
	    break;
	case 4509:
	    DataBean.writeRequest4509(msg, dataOutput);
	    break;
	case 4510:
	    DataBean.writeRequest4510(msg, dataOutput);
	    break;
	case 5000:
	    DataBean.writeRequest5000(msg, dataOutput);
	    break;
	case 5001:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5002:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5003:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5004:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5005:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5006:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5007:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5008:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5009:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5010:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5011:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5012:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5013:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5014:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5015:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5016:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5017:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5018:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5019:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5020:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5021:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5022:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5023:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5030:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5031:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5032:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5033:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5034:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5035:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5036:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5037:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5038:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5039:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5040:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5041:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5042:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5043:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5044:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5045:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5046:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5047:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5048:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5049:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5050:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5051:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5052:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5053:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5054:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5055:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5056:
	    DataBean.writeRequest5056(msg, dataOutput);
	    break;
	case 5057:
	    DataBean.writeRequest5057(msg, dataOutput);
	    break;
	case 5058:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5107:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 5210:
	    DataBean.writeRequest5210(msg, dataOutput);
	    break;
	case 5500:
	    DataBean.writeRequest5500(msg, dataOutput);
	    break;
	case 5501:
	    DataBean.writeRequest5501(msg, dataOutput);
	    break;
	case 5502:
	    DataBean.writeRequest5502(msg, dataOutput);
	    break;
	case 5503:
	    DataBean.writeRequest5503(msg, dataOutput);
	    break;
	case 5504:
	    DataBean.writeRequest5504(msg, dataOutput);
	    break;
	case 5505:
	    DataBean.writeRequest5505(msg, dataOutput);
	    break;
	case 5506:
	    DataBean.writeRequest5506(msg, dataOutput);
	    break;
	case 5507:
	    DataBean.writeRequest5507(msg, dataOutput);
	    break;
	case 5508:
	    DataBean.writeRequest5508(msg, dataOutput);
	    break;
	case 5509:
	    DataBean.writeRequest5509(msg, dataOutput);
	    break;
	case 5510:
	    DataBean.writeRequest5510(msg, dataOutput);
	    break;
	case 5511:
	    DataBean.writeRequest5511(msg, dataOutput);
	    break;
	case 5512:
	    DataBean.writeRequest5512(msg, dataOutput);
	    break;
	case 5513:
	    DataBean.writeRequest5513(msg, dataOutput);
	    break;
	case 5514:
	    DataBean.writeRequest5514(msg, dataOutput);
	    break;
	case 5551:
	    DataBean.writeRequest5551(msg, dataOutput);
	    break;
	case 5555:
	    DataBean.writeRequest5555(msg, dataOutput);
	    break;
	case 5610:
	    DataBean.writeRequest5610(msg, dataOutput);
	    break;
	case 5611:
	    DataBean.writeRequest5611(msg, dataOutput);
	    break;
	case 5999:
	    DataBean.writeRequest905(msg, dataOutput);
	    break;
	case 6001:
	    DataBean.writeRequest6001(msg, dataOutput);
	    break;
	case 6002:
	    DataBean.writeRequest6002(msg, dataOutput);
	    break;
	case 6003:
	    DataBean.writeRequest6003(msg, dataOutput);
	    break;
	case 6004:
	    break;
	case 6005:
	    DataBean.writeRequest6005(msg, dataOutput);
	    break;
	case 6006:
	    DataBean.writeRequest6006(msg, dataOutput);
	    break;
	case 6101:
	    break;
	case 6102:
	    DataBean.writeRequest6102(msg, dataOutput);
	    break;
	case 6103:
	    DataBean.writeRequest6103(msg, dataOutput);
	    break;
	case 6104:
	    break;
	case 6105:
	    DataBean.writeRequest6105(msg, dataOutput);
	    break;
	case 6106:
	    break;
	case 6107:
	    DataBean.writeRequest6107(msg, dataOutput);
	    break;
	case 6108:
	    DataBean.writeRequest6108(msg, dataOutput);
	    break;
	case 6109:
	    DataBean.writeRequest6109(msg, dataOutput);
	    break;
	case 6110:
	    break;
	case 6112:
	    DataBean.writeRequest6112(msg, dataOutput);
	    break;
	case 6113:
	    DataBean.writeRequest6113(msg, dataOutput);
	    break;
	case 6201:
	    DataBean.writeRequest6201(msg, dataOutput);
	    break;
	case 6202:
	    DataBean.writeRequest6202(msg, dataOutput);
	    break;
	case 6203:
	    DataBean.writeRequest6203(msg, dataOutput);
	    break;
	case 6204:
	    DataBean.writeRequest6204(msg, dataOutput);
	    break;
	case 6205:
	    DataBean.writeRequest6205(msg, dataOutput);
	    break;
	case 6206:
	    DataBean.writeRequest6206(msg, dataOutput);
	    break;
	case 6207:
	    DataBean.writeRequest6207(msg, dataOutput);
	    break;
	case 6208:
	    DataBean.writeRequest6208(msg, dataOutput);
	    break;
	case 6209:
	    DataBean.writeRequest6209(msg, dataOutput);
	    break;
	case 6210:
	    DataBean.writeRequest6210(msg, dataOutput);
	    break;
	case 6230:
	    break;
	case 6301:
	    DataBean.writeRequest6301(msg, dataOutput);
	    break;
	case 6302:
	    DataBean.writeRequest6302(msg, dataOutput);
	    break;
	case 6303:
	    DataBean.writeRequest6303(msg, dataOutput);
	    break;
	case 6304:
	    break;
	case 6305:
	    DataBean.writeRequest6305(msg, dataOutput);
	    break;
	case 6306:
	    DataBean.writeRequest6306(msg, dataOutput);
	    break;
	case 6307:
	    break;
	case 6308:
	    break;
	case 6310:
	    DataBean.writeRequest6310(msg, dataOutput);
	    break;
	case 6331:
	    DataBean.writeRequest6331(msg, dataOutput);
	    break;
	case 6332:
	    DataBean.writeRequest6332(msg, dataOutput);
	    break;
	case 6333:
	    DataBean.writeRequest6333(msg, dataOutput);
	    break;
	case 6334:
	    DataBean.writeRequest6334(msg, dataOutput);
	    break;
	case 6401:
	    break;
	case 6402:
	    DataBean.writeRequest6402(msg, dataOutput);
	    break;
	case 6403:
	    DataBean.writeRequest6403(msg, dataOutput);
	    break;
	case 6404:
	    DataBean.writeRequest6404(msg, dataOutput);
	    break;
	case 6405:
	    DataBean.writeRequest6405(msg, dataOutput);
	    break;
	case 6501:
	    DataBean.writeRequest6501(msg, dataOutput);
	    break;
	case 6502:
	    break;
	case 6503:
	    DataBean.writeRequest6503(msg, dataOutput);
	    break;
	case 6504:
	    break;
	case 6505:
	    DataBean.writeRequest6505(msg, dataOutput);
	    break;
	case 6506:
	    DataBean.writeRequest6506(msg, dataOutput);
	    break;
	case 6507:
	    DataBean.writeRequest6507(msg, dataOutput);
	    break;
	case 6508:
	    DataBean.writeRequest6508(msg, dataOutput);
	    break;
	case 6509:
	    DataBean.writeRequest6509(msg, dataOutput);
	    break;
	case 6510:
	    DataBean.writeRequest6510(msg, dataOutput);
	    break;
	case 6511:
	    DataBean.writeRequest6511(msg, dataOutput);
	    break;
	case 6512:
	    break;
	case 6513:
	    DataBean.writeRequest6513(msg, dataOutput);
	    break;
	case 6601:
	    DataBean.writeRequest6601(msg, dataOutput);
	    break;
	case 6602:
	    DataBean.writeRequest6602(msg, dataOutput);
	    break;
	case 6603:
	    DataBean.writeRequest6603(msg, dataOutput);
	    break;
	case 6604:
	    break;
	case 6605:
	    DataBean.writeRequest6605(msg, dataOutput);
	    break;
	case 6611:
	    DataBean.writeRequest6611(msg, dataOutput);
	    break;
	case 6612:
	    DataBean.writeRequest6612(msg, dataOutput);
	    break;
	case 6621:
	    DataBean.writeRequest6621(msg, dataOutput);
	    break;
	case 6622:
	    DataBean.writeRequest6622(msg, dataOutput);
	    break;
	case 6660:
	    DataBean.writeRequest6660(msg, dataOutput);
	    break;
	case 6661:
	    DataBean.writeRequest6661(msg, dataOutput);
	    break;
	case 6702:
	    DataBean.writeRequest6702(msg, dataOutput);
	    break;
	case 6703:
	    DataBean.writeRequest6703(msg, dataOutput);
	    break;
	case 6704:
	    DataBean.writeRequest6704(msg, dataOutput);
	    break;
	case 6705:
	    DataBean.writeRequest6705(msg, dataOutput);
	    break;
	case 6706:
	    DataBean.writeRequest6706(msg, dataOutput);
	    break;
	case 6767:
	    DataBean.writeRequest6767(msg, dataOutput);
	    break;
	case 6777:
	    DataBean.writeRequest6777(msg, dataOutput);
	    break;
	case 6778:
	    break;
	case 6779:
	    DataBean.writeRequest6779(msg, dataOutput);
	    break;
	case 6780:
	    DataBean.writeRequest6780(msg, dataOutput);
	    break;
	case 6781:
	    break;
	case 6782:
	    DataBean.writeRequest6782(msg, dataOutput);
	    break;
	case 6783:
	    break;
	case 6784:
	    break;
	case 6785:
	    DataBean.writeRequest6785(msg, dataOutput);
	    break;
	case 6786:
	    DataBean.writeRequest6786(msg, dataOutput);
	    break;
	case 6787:
	    break;
	case 6788:
	    DataBean.writeRequest6788(msg, dataOutput);
	    break;
	case 6789:
	    DataBean.writeRequest6789(msg, dataOutput);
	    break;
	case 6790:
	    DataBean.writeRequest6790(msg, dataOutput);
	    break;
	case 6801:
	    break;
	case 6802:
	    DataBean.writeRequest6802(msg, dataOutput);
	    break;
	case 6803:
	    DataBean.writeRequest6803(msg, dataOutput);
	    break;
	case 6804:
	    DataBean.writeRequest6804(msg, dataOutput);
	    break;
	case 6805:
	    break;
	case 6806:
	    break;
	case 6810:
	    DataBean.writeRequest6810(msg, dataOutput);
	    break;
	case 6811:
	    break;
	case 6812:
	    DataBean.writeRequest6812(msg, dataOutput);
	    break;
	case 6813:
	    DataBean.writeRequest6813(msg, dataOutput);
	    break;
	case 6814:
	    DataBean.writeRequest6814(msg, dataOutput);
	    break;
	case 6820:
	    DataBean.writeRequest6820(msg, dataOutput);
	    break;
	case 6821:
	    DataBean.writeRequest6821(msg, dataOutput);
	    break;
	case 6822:
	    DataBean.writeRequest6822(msg, dataOutput);
	    break;
	case 6823:
	    DataBean.writeRequest6823(msg, dataOutput);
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
	    DataBean.writeRequest6901(msg, dataOutput);
	    break;
	case 7001:
	    DataBean.writeRequest7001(msg, dataOutput);
	    break;
	case 7002:
	    DataBean.writeRequest7002(msg, dataOutput);
	    break;
	case 7003:
	    DataBean.writeRequest7003(msg, dataOutput);
	    break;
	case 7004:
	    DataBean.writeRequest7004(msg, dataOutput);
	    break;
	case 7005:
	    DataBean.writeRequest7005(msg, dataOutput);
	    break;
	case 7006:
	    break;
	case 7007:
	    DataBean.writeRequest7007(msg, dataOutput);
	    break;
	case 7008:
	    DataBean.writeRequest7008(msg, dataOutput);
	    break;
	case 7010:
	    DataBean.writeRequest7010(msg, dataOutput);
	    break;
	case 7011:
	    DataBean.writeRequest7011(msg, dataOutput);
	    break;
	case 7013:
	    DataBean.writeRequest7013(msg, dataOutput);
	    break;
	case 7014:
	    DataBean.writeRequest7014(msg, dataOutput);
	    break;
	case 7015:
	    DataBean.writeRequest7015(msg, dataOutput);
	    break;
	case 7016:
	    break;
	case 7101:
	    break;
	case 7102:
	    DataBean.writeRequest7102(msg, dataOutput);
	    break;
	case 7111:
	    DataBean.writeRequest7111(msg, dataOutput);
	    break;
	case 7710:
	    break;
	case 7711:
	    DataBean.writeRequest7711(msg, dataOutput);
	    break;
	case 7712:
	    break;
	case 7713:
	    DataBean.writeRequest7713(msg, dataOutput);
	    break;
	case 8001:
	    DataBean.writeRequest8001(msg, dataOutput);
	    break;
	case 8002:
	    DataBean.writeRequest8002(msg, dataOutput);
	    break;
	case 8003:
	    DataBean.writeRequest8003(msg, dataOutput);
	    break;
	case 8004:
	    DataBean.writeRequest8004(msg, dataOutput);
	    break;
	case 8100:
	    DataBean.writeRequest8100(msg, dataOutput);
	    break;
	case 8101:
	    DataBean.writeRequest8101(msg, dataOutput);
	    break;
	case 8102:
	    DataBean.writeRequest8102(msg, dataOutput);
	    break;
	case 8103:
	    DataBean.writeRequest8103(msg, dataOutput);
	    break;
	case 8104:
	    DataBean.writeRequest8104(msg, dataOutput);
	    break;
	case 8105:
	    DataBean.writeRequest8105(msg, dataOutput);
	    break;
	case 8106:
	    DataBean.writeRequest8106(msg, dataOutput);
	    break;
	case 8107:
	    break;
	case 8111:
	    break;
	case 8200:
	    DataBean.writeRequest8200(msg, dataOutput);
	    break;
	case 8222:
	    DataBean.writeRequest8222(msg, dataOutput);
	    break;
	case 8800:
	    break;
	case 8801:
	    break;
	case 8802:
	    DataBean.writeRequest8802(msg, dataOutput);
	    break;
	case 8803:
	    break;
	case 8804:
	    DataBean.writeRequest8804(msg, dataOutput);
	    break;
	case 8805:
	    DataBean.writeRequest8805(msg, dataOutput);
	    break;
	case 8806:
	    DataBean.writeRequest8806(msg, dataOutput);
	    break;
	case 9000:
	    break;
	case 9001:
	    DataBean.writeRequest9001(msg, dataOutput);
	    break;
	case 9002:
	    DataBean.writeRequest9002(msg, dataOutput);
	    break;
	case 9003:
	    DataBean.writeRequest9003(msg, dataOutput);
	    break;
	case 9004:
	    DataBean.writeRequest9004(msg, dataOutput);
	    break;
	case 9006:
	    break;
	case 9100:
	    DataBean.writeRequest9100(msg, dataOutput);
	    break;
	case 9211:
	    DataBean.writeRequest9211(msg, dataOutput);
	    break;
	case 9212:
	    break;
	case 9310:
	    DataBean.writeRequest9310(msg, dataOutput);
	    break;
	case 9311:
	    DataBean.writeRequest9311(msg, dataOutput);
	    break;
	case 9312:
	    DataBean.writeRequest9312(msg, dataOutput);
	    break;
	case 9313:
	    DataBean.writeRequest9313(msg, dataOutput);
	    break;
	case 9314:
	    DataBean.writeRequest9314(msg, dataOutput);
	    break;
	case 9315:
	    DataBean.writeRequest9315(msg, dataOutput);
	    break;
	case 9316:
	    DataBean.writeRequest9316(msg, dataOutput);
	    break;
	case 9317:
	    DataBean.writeRequest9317(msg, dataOutput);
	    break;
	case 9318:
	    DataBean.writeRequest9318(msg, dataOutput);
	    break;
	case 9319:
	    DataBean.writeRequest9319(msg, dataOutput);
	    break;
	case 9320:
	    DataBean.writeRequest9320(msg, dataOutput);
	    break;
	case 9500:
	    DataBean.writeRequest9500(msg, dataOutput);
	    break;
	case 9501:
	    DataBean.writeRequest9501(msg, dataOutput);
	    break;
	default:
	    throw new RuntimeException("未定义的发送指令编号" + messageType);
	}
    }

    private short code;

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

	return (byte[]) (byte[]) lookup(key);
    }

    public String[] getStrings(Object key) {

	return (String[]) (String[]) lookup(key);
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

    private Hashtable handlers;

    private String name = "";

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    private int level = 1;

    public int getVersion() {
	return level;
    }

    public void setVersion(int level) {
	this.level = level;
    }
}
