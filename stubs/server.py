#!/usr/bin/env python3
"""Stand-in for the app's server (the .../dfmeetserver API behind http/HttpConstant.java), for runs and
tests on this machine. It answers every route the app calls, following shared/notes/server-api.md: the
envelope {code, message, data:{...}} over HTTP 200, GET query / JSON body / multipart upload as
HttpRequestManager sends them. State lives in memory, seeded from data.json beside this file; nothing is
written back. The SMS of getNumberCode is a line in the log. Images are placeholders (one solid shape
each) drawn here and served from this server's own address, as are uploaded files.

Start:  python3 stubs/server.py [--port 8765] [--data stubs/data.json]    (or SRH_STUB_PORT=8765)
App:    -Dsrh.server=http://127.0.0.1:8765/dfmeetserver
"""
import argparse
import json
import mimetypes
import os
import re
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PREFIX = '/dfmeetserver'
OK, NOT_OK, FAIL = 2000, 2001, 4000  # HttpConstant.HTTP_REQUEST_SUCCESS, the 2nd success code, HTTP_REQUEST_FAIL


def spec(nums, strs):
    """Field -> default for a bean the app parses: numbers default to 0, strings to "" (never null)."""
    d = dict.fromkeys(nums.split(), 0)
    d.update(dict.fromkeys(strs.split(), ''))
    return d


def seq(name, n):
    return ' '.join(f'{name}{i}' for i in range(1, n + 1))


USER = spec('id createTime', 'name phone desc addr email company openid unionid nickname headimgurl sex')
GUWEN = spec('id sex createtime', 'name desc phone phone2 avatar wxcode mingpian')
MESSAGE = spec('id userid createtime', 'title fajian desc')
COUPON = spec('id hdid couponid userid usercouponid finish position sum type pricejian pricezhe createtime endtime',
              'hdname couponname')
NEW = spec('id starttime createtime', 'avatar title desc')
NEW_CONTENT = spec('id newid type createtime', 'desc avatar')
HOTEL = spec('id renovationStart renovationUpdate createTime addr traitMeasure traitPerson traitMeet traitRoom '
             'traitRoomTotal traitPrice traitCar imgsApperanceCount imgsEatCount imgsEntertainmentCount imgsLobbyCount '
             'imgsRoomCount imgsSleepCount xzq syq dtxl jccz dl rmjd cdlx rnrsStart rnrsEnd hcmjStart hcmjEnd hcjgStart '
             'hcjgEnd jdpp leavelhydw leavelptrt leavelppsj ' + seq('fgtd', 10),
             'name desc avatar avatarDetail addrDesc addrAbout addrAvatar publicPhone lat lon moreJdcy moreKffw moreHyfw '
             'moreJdFw moreJdtd ' + seq('avatarDesc', 6))
ROOM = spec('id hotelId createTime area price personStart personEnd personKz personYy personYh personU personXzKz '
            'personHr sizeLc sizeChang sizeKuan sizeGao haveZhu haveChuang', 'name avatar otherDesc hotelName')
OTHER = spec('id signtime createtime otherid pingfen xzq cdlx leavelhydw leavelptrt leavelppsj leavelsnld leavelwnld '
             'leavelqysj leavelptrz', 'name title serverdesc showavatar companyavatar phone faren addrDetail addrDesc '
             'locationavatar lat lon tagjynr')
ORDER = spec('id userId hotelId startTime createTime planTime payTime completeTime updateTime type addr duration person '
             'price more other status source finalprice finalyufu finalweikuan pingjiaTousuHave pingjiaHave pingjiaPrice '
             'pingjiaFeel pingjiaReception fapiaohave ordertype typehj typetj typehd typeyc usecartype usecarxh '
             'usecarcount usercarduration',
             'title addrend otherdesc finalmeettime finaltitle finalperson checkHotelIds checkHotelNames checkHotelMores '
             'pingjiaTousu pingjiaContent openId userName userPhone userDesc userAddr userEmail userCompany hotelName '
             'accessToken')
PRICE = spec('id orderid pricetype pricedata pricestatus createTime', 'pricetitle')
REC = spec('id recid adtype createtime showtype showtitle shouldid clickcount', 'title avatar tags tourl')
USER_EDITABLE = ('phone', 'addr', 'email', 'company', 'nickname', 'headimgurl')
PAY_STATUS, ACT_STATUS, FINISHED = (2, 6), (1, 2, 3, 4, 6), 5  # order status: 1 new .. 4 cancelled, 5 done, 6 balance due

DB = {}        # tables seeded from data.json
FILES = {}     # uploaded file name -> (bytes, content type)
EVENTS = []    # pushMaiDian events
LOCK = threading.Lock()
ROUTES = {}


class Fail(Exception):
    """A business error: answered with HTTP 200 and code 4000 (or the given code) plus the message."""

    def __init__(self, message, code=FAIL):
        super().__init__(message)
        self.code = code


def now():
    return int(time.time() * 1000)


def shape(row, sp):
    """The row as the app's bean reads it: every field present, no null, nothing else."""
    return {k: d if row.get(k) is None else row[k] for k, d in sp.items()}


def num(a, key, default=0):
    return int(a.get(key, default))


def page(rows, a):
    """Items [(pageIndex-1)*pageSum, pageIndex*pageSum) of an already ordered list."""
    i, n = max(num(a, 'pageIndex', 1), 1), num(a, 'pageSum', 10)
    return rows[(i - 1) * n:i * n]


def find(table, id_, what):
    for row in DB[table]:
        if row['id'] == int(id_):
            return row
    raise Fail(what + '不存在')


def next_id(table):
    return max([r['id'] for r in DB[table]] + [0]) + 1


def route(method, path):
    def add(fn):
        ROUTES[PREFIX + path] = (method, fn)
        return fn
    return add


# ---- tracking ----------------------------------------------------------------------------------------

@route('POST', '/wapresource/pushMaiDian')
def push_mai_dian(a, h):
    EVENTS.append(dict(a, time=now()))
    return {'count': len(EVENTS)}


def count(table, id_, key, what):
    row = find(table, id_, what)
    row[key] = row.get(key, 0) + 1
    return {key: row[key]}


route('POST', '/wapresource/pushHotelShow')(lambda a, h: count('hotels', a.get('hotelId', 0), 'showcount', '酒店'))
route('POST', '/wapresource/pushHotelClick')(lambda a, h: count('hotels', a.get('hotelId', 0), 'clickcount', '酒店'))
route('POST', '/wapresource/pushOtherShow')(lambda a, h: count('others', a.get('otherId', 0), 'showcount', '服务商'))
route('POST', '/wapresource/pushOtherClick')(lambda a, h: count('others', a.get('otherId', 0), 'clickcount', '服务商'))
route('POST', '/wapresource/pushAdClick')(lambda a, h: count('recs', a.get('recommendId', 0), 'clickcount', '推荐'))


# ---- system ------------------------------------------------------------------------------------------

@route('GET', '/sysmanager/getVersonStatus')
def verson_status(a, h):
    v = DB['version']
    if num(a, 'versonCode') < v['code']:
        raise Fail(v['url'])  # the app opens message as the download address when code is 4000
    return {}


# ---- resources ---------------------------------------------------------------------------------------

def popularity(r):
    return r.get('showcount', 0) + r.get('clickcount', 0)


def levels(r):
    return sum(r.get(k, 0) for k in ('leavelhydw', 'leavelptrt', 'leavelppsj', 'leavelsnld', 'leavelwnld',
                                     'leavelqysj', 'leavelptrz'))


BADGE = {1101: 'leavelhydw', 1102: 'leavelptrt', 1103: 'leavelppsj', 1104: 'leavelsnld'}  # sortBd -> flag


def filtered(rows, a, kind_key):
    """getType, sortXzq and sortBd filters shared by the two resource lists (0 = all)."""
    xzq, bd = num(a, 'sortXzq'), num(a, 'sortBd')
    return [r for r in rows if r[kind_key] == num(a, 'getType') and (not xzq or r.get('xzq') == xzq)
            and (not bd or r.get(BADGE.get(bd), 0) == 1)]


def out_hotel(r):
    o = shape(r, HOTEL)
    for i, url in enumerate(r.get('imgs', [])[:6], 1):
        o['avatarDesc%d' % i] = url
    return o


def out_other(r):
    return shape(r, OTHER)


@route('GET', '/wapresource/getContentHotelList')
def hotel_list(a, h):
    rows = filtered(DB['hotels'], a, 'kind')
    key = {1201: popularity, 1202: levels}.get(num(a, 'sortFgtd'))
    if key:
        rows.sort(key=key, reverse=True)
    return {'hotelList': [out_hotel(r) for r in page(rows, a)]}


@route('GET', '/wapresource/getContentOtherList')
def other_list(a, h):
    rows = filtered(DB['others'], a, 'cdlx')
    sort = num(a, 'sortPxfs')
    if sort == 1202:
        rows.sort(key=lambda r: r['signtime'])  # longest in business first
    elif sort in (1201, 1203):
        rows.sort(key=popularity if sort == 1201 else levels, reverse=True)
    return {'otherList': [out_other(r) for r in page(rows, a)]}


@route('GET', '/wapresource/getHotelDetailV2')
def hotel_detail(a, h):
    return {'gateHotel': out_hotel(find('hotels', num(a, 'id'), '酒店'))}


@route('GET', '/wapresource/getHotelMeets')
def hotel_meets(a, h):
    hotel = find('hotels', num(a, 'hotelId'), '酒店')
    return {'hotelMeetsList': [shape(dict(r, hotelName=hotel['name']), ROOM)
                               for r in DB['rooms'] if r['hotelId'] == hotel['id']]}


@route('GET', '/wapresource/getHotelAllStrImgs')
def hotel_imgs(a, h):
    imgs = find('hotels', num(a, 'hotelId'), '酒店').get('imgs', [])
    if not imgs:
        raise Fail('没有酒店图集', NOT_OK)
    return {'hotelImgsList': imgs}


@route('GET', '/wapresource/getOtherDetail')
def other_detail(a, h):
    return {'otherInfo': out_other(find('others', num(a, 'id'), '服务商'))}


@route('GET', '/wapresource/otherImgsList')
def other_imgs(a, h):
    return {'otherImgsRelations': find('others', num(a, 'id'), '服务商').get('imgs', [])}


# ---- collections -------------------------------------------------------------------------------------

@route('GET', '/wapresource/userChangeCollection')
def change_collection(a, h):
    pair = [find('users', num(a, 'userId'), '用户')['id'], find('others', num(a, 'otherId'), '服务商')['id']]
    DB['collections'] = [c for c in DB['collections'] if c != pair]
    if num(a, 'status') == 1:
        DB['collections'].insert(0, pair)  # newest first
    return {}


@route('GET', '/wapresource/getUserCollectionStatus')
def collection_status(a, h):
    if [num(a, 'userId'), num(a, 'otherId')] not in DB['collections']:
        raise Fail('未收藏', NOT_OK)
    return {}


@route('GET', '/wapresource/getUserCollectionOthers')
def collection_list(a, h):
    ids = [o for u, o in DB['collections'] if u == num(a, 'userId')]
    return {'collectionOtherList': [dict(out_other(find('others', o, '服务商')), otherid=o) for o in page(ids, a)]}


# ---- users -------------------------------------------------------------------------------------------

@route('GET', '/wapuser/getNumberCode')
def number_code(a, h):
    print('SMS to %s: code %s' % (a.get('phone', ''), a.get('code', '')), flush=True)
    return {}


@route('POST', '/wapuser/userLoginByPhone')
def login(a, h):
    phone = str(a.get('phone') or '')
    if not phone:
        raise Fail('手机号不能为空')
    user = next((u for u in DB['users'] if u['phone'] == phone), None)
    if user is None:
        user = {'id': next_id('users'), 'phone': phone, 'createTime': now()}
        DB['users'].append(user)
    return {'gateUserInfo': shape(user, USER)}


@route('GET', '/wapuser/userInfoById')
def user_info(a, h):
    return {'gateUserInfo': shape(find('users', num(a, 'userId'), '用户'), USER)}


@route('POST', '/wapuser/userUpdateById')
def user_update(a, h):
    user = find('users', a.get('id', 0), '用户')
    if any(u['phone'] == a.get('phone') and u is not user for u in DB['users']):
        raise Fail('手机号已被使用')
    user.update({k: a[k] for k in USER_EDITABLE if a.get(k) is not None})
    return {'gateUserInfo': shape(user, USER)}


def user_orders(a, statuses=None):
    rows = [o for o in DB['orders'] if o['userId'] == num(a, 'userId') and (statuses is None or o['status'] in statuses)]
    return sorted(rows, key=lambda o: (o['createTime'], o['id']), reverse=True)


@route('GET', '/wapuser/getUserZhStatus')
def user_zh_status(a, h):
    uid = find('users', num(a, 'userId'), '用户')['id']
    return {'couponSum': sum(c['userid'] == uid for c in DB['coupons']),
            'payNeedSum': len(user_orders(a, PAY_STATUS)), 'faPiaoSum': len(user_orders(a, (FINISHED,)))}


@route('GET', '/wapuser/getUserGuWen')
def user_guwen(a, h):
    gid = find('users', num(a, 'userId'), '用户').get('guwenId')
    if not gid:
        raise Fail('无顾问', NOT_OK)
    return {'userGuWen': shape(find('guwens', gid, '顾问'), GUWEN)}


@route('GET', '/wapuser/getUserMessages')
def user_messages(a, h):
    rows = sorted((m for m in DB['messages'] if m['userid'] == num(a, 'userId')), key=lambda m: m['createtime'],
                  reverse=True)
    return {'uerMessages': [shape(m, MESSAGE) for m in page(rows, a)]}  # the key is spelled so by the app


@route('POST', '/dffile/upload')
def upload(a, h):
    part = a.get('file')
    if not part:
        raise Fail('没有文件')
    ext = os.path.splitext(part[0])[1].lower()
    name = '%d_%d%s' % (now(), len(FILES) + 1, ext if re.match(r'^\.\w+$', ext) else '')
    FILES[name] = (part[1], mimetypes.guess_type(name)[0] or 'application/octet-stream')
    return {'photoUrl': '%s/upload/%s' % (h, name)}


# ---- orders ------------------------------------------------------------------------------------------

def out_order(o):
    r = shape(o, ORDER)
    rows = [shape(p, PRICE) for p in DB['prices'] if p['orderid'] == o['id']]
    r['yuFuPriceList'] = [p for p in rows if p['pricetype'] == 1]
    r['weiKuanPriceList'] = [p for p in rows if p['pricetype'] == 2]
    if rows:  # the sums shown always match the price rows
        r['finalyufu'] = sum(p['pricedata'] for p in r['yuFuPriceList'])
        r['finalweikuan'] = sum(p['pricedata'] for p in r['weiKuanPriceList'])
        r['finalprice'] = r['finalyufu'] + r['finalweikuan']
    return r


@route('POST', '/waporder/ordercreate')
def order_create(a, h):
    user = find('users', a.get('userId', 0), '用户')
    t = now()
    o = {k: a[k] for k in ORDER if a.get(k) is not None}
    o.update(id=max(next_id('orders'), 1001), status=1, createTime=t, updateTime=t, userId=user['id'],
             userName=user.get('nickname') or user.get('name', ''), userPhone=a.get('userPhone') or user['phone'],
             userCompany=user.get('company', ''), userEmail=user.get('email', ''), userAddr=user.get('addr', ''))
    DB['orders'].append(o)
    return {'orderId': o['id']}


def order_change(a, statuses, fields):
    o = find('orders', a.get('id', 0), '订单')
    if o['status'] not in statuses:
        raise Fail('订单当前状态不可操作')
    o.update(fields, updateTime=now())
    return {'orderIngDetailInfo': out_order(o)}


route('POST', '/waporder/orderCancel')(lambda a, h: order_change(a, (1, 2, 3), {'status': 4}))


@route('POST', '/waporder/orderTouSu')
def order_tousu(a, h):
    return order_change(a, (3, 4), {'pingjiaTousu': a.get('pingjiaTousu', ''), 'pingjiaTousuHave': 1})


@route('POST', '/waporder/orderPingFen')
def order_pingfen(a, h):
    keys = ('pingjiaPrice', 'pingjiaFeel', 'pingjiaReception', 'pingjiaContent')
    return order_change(a, (FINISHED,), dict({k: a[k] for k in keys if k in a}, pingjiaHave=1))


def order_list(statuses):
    return lambda a, h: {'orderIngList': [out_order(o) for o in page(user_orders(a, statuses), a)]}


route('GET', '/waporder/orderListForPayList')(order_list(PAY_STATUS))
route('GET', '/waporder/orderListForAll')(order_list(None))
route('GET', '/waporder/orderFpListForFinish')(order_list((FINISHED,)))


@route('GET', '/waporder/orderListForAct')
def order_list_act(a, h):
    data = order_list(ACT_STATUS)(a, h)
    data['recommendAdList'] = placed('order')
    return NOT_OK, data  # the app reads the ad banner only under 2001


@route('GET', '/waporder/orderInfoDetail')
def order_detail(a, h):
    return {'orderIngDetailInfo': out_order(find('orders', num(a, 'orderId'), '订单'))}


@route('GET', '/waporder/getPriceDetailList')
def price_list(a, h):
    o, kind = find('orders', num(a, 'orderId'), '订单'), num(a, 'priceStatus')  # 1 deposit, 2 balance, 0 all
    return {'priceDetailList': [shape(p, PRICE) for p in DB['prices']
                                if p['orderid'] == o['id'] and kind in (0, p['pricetype'])]}


# ---- recommendations, news, coupons ------------------------------------------------------------------

def out_rec(r):
    o = shape(r, REC)
    o['clickcount'] = find('recs', r.get('recid') or r['id'], '推荐').get('clickcount', 0)  # clicks go to recid
    return o


def placed(place):
    return [out_rec(r) for r in DB['recs'] if r['place'] == place]


@route('GET', '/wapadrecommend/recommendByType')
def rec_by_type(a, h):
    rows = [r for r in DB['recs'] if r['place'] == 'type' and r.get('showtype') == num(a, 'showType')]
    return {'recommendAllList': [out_rec(r) for r in page(rows, a)]}


route('GET', '/wapadrecommend/recommendAdUser')(lambda a, h: {'recommendAdUserList': placed('user')})
route('GET', '/wapadrecommend/recommendAdMain')(lambda a, h: {'recommendFindMain': placed('main')})
route('GET', '/wapadrecommend/recommendAdFind')(lambda a, h: {
    'recommendFindBanner': placed('banner'), 'recommendFindNow': placed('now'), 'recommendFindAdImg': placed('adimg'),
    'recommendFindAdList': placed('adlist'), 'recommendFindPinPai': placed('pinpai')})
route('GET', '/wapadrecommend/getPaoMaDeng')(lambda a, h: {'paoMdList': DB['paoMdList']})


@route('GET', '/wapadrecommend/recommendAdSplash')
def rec_splash(a, h):
    splash = placed('splash')
    return {'recommendAdSplash': splash[0]} if splash else {}


def out_new(n):
    return dict(shape(n, NEW), newContents=[shape(c, NEW_CONTENT) for c in n.get('newContents', [])])


@route('GET', '/wapadrecommend/newList')
def new_list(a, h):
    rows = sorted(DB['news'], key=lambda n: n['starttime'], reverse=True)
    return {'newList': [out_new(n) for n in page(rows, a)]}


route('GET', '/wapadrecommend/newDetail')(lambda a, h: out_new(find('news', num(a, 'newId'), '资讯')))


@route('GET', '/wapadrecommend/getCouponListById')
def coupon_list(a, h):
    rows = [c for c in DB['coupons'] if c['userid'] == num(a, 'userId')]
    return {'couponList': [shape(c, COUPON) for c in page(rows, a)]}


# ---- transport ---------------------------------------------------------------------------------------

def expand(v, base):
    """Seed references "img:NAME" and "page:NAME" become addresses on this server, as the client reached it."""
    if isinstance(v, dict):
        return {k: expand(x, base) for k, x in v.items()}
    if isinstance(v, list):
        return [expand(x, base) for x in v]
    m = isinstance(v, str) and re.match(r'^(img|page):([\w.-]+)$', v)
    if m:
        return '%s/%s/%s%s' % (base, m.group(1), m.group(2), '.png' if m.group(1) == 'img' else '')
    return v


PNGS = {}


def png(name, w=320, h=200):
    """A placeholder: one solid circle, its colour taken from the name, on a light grey ground."""
    if name not in PNGS:
        c = zlib.crc32(name.encode())
        ink, ground, r2 = bytes(40 + (c >> s & 0x7f) for s in (0, 8, 16)), b'\xee\xee\xee', (min(w, h) // 3) ** 2
        raw = b''.join(b'\0' + b''.join(ink if (x - w // 2) ** 2 + (y - h // 2) ** 2 <= r2 else ground
                                         for x in range(w)) for y in range(h))

        def chunk(t, d):
            return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
        PNGS[name] = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                      + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
    return PNGS[name]


def multipart(body, ctype):
    """The form fields of a multipart/form-data body: name -> (filename, bytes)."""
    boundary = re.search(r'boundary="?([^";]+)', ctype).group(1).encode()
    fields = {}
    for part in body.split(b'--' + boundary)[1:-1]:
        head, _, data = part.partition(b'\r\n\r\n')
        m = re.search(rb'name="([^"]*)"(?:; filename="([^"]*)")?', head)
        fields[m.group(1).decode()] = ((m.group(2) or b'').decode(), data[:-2])
    return fields


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.serve()

    def do_POST(self):
        self.serve()

    def serve(self):
        url = urlsplit(self.path)
        base = 'http://%s%s' % (self.headers.get('Host') or '%s:%d' % self.server.server_address, PREFIX)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        ctype = self.headers.get('Content-Type') or ''
        self.sent = ''
        m = re.match(r'^%s/(img|upload|page)/([\w.-]+)$' % PREFIX, url.path)
        if m and self.command == 'GET':
            kind, name = m.groups()
            if kind == 'img' and name.endswith('.png'):
                return self.reply(200, png(name[:-4]), 'image/png')
            if kind == 'upload' and name in FILES:
                return self.reply(200, *FILES[name])
            if kind == 'page':
                return self.reply(200, ('<!DOCTYPE html><meta charset="utf-8"><title>%s</title><h3>%s</h3>'
                                        % (name, name)).encode(), 'text/html; charset=utf-8')
            return self.reply(404, b'not found', 'text/plain')
        method, fn = ROUTES.get(url.path, (None, None))
        if fn is None or method != self.command:
            return self.reply(404 if fn is None else 405, b'no such route', 'text/plain')
        try:
            if self.command == 'GET':
                args = dict(parse_qsl(url.query))
            elif ctype.startswith('multipart/'):
                args = multipart(body, ctype)
                self.sent = ' ' + ','.join('%s=%s(%d bytes)' % (k, f, len(d)) for k, (f, d) in args.items())
            else:
                args = json.loads(body or b'{}')
                self.sent = ' ' + json.dumps(args, ensure_ascii=False)
            with LOCK:
                res = fn(args, base)
            code, data = res if isinstance(res, tuple) else (OK, res)
            message = 'ok'
        except Fail as e:
            code, message, data = e.code, str(e), {}
        except Exception as e:  # a malformed request: answered as a server error, which the app shows as a failure
            return self.reply(500, b'server error', 'text/plain', ' %s: %s' % (type(e).__name__, e))
        out = json.dumps(expand({'code': code, 'message': message, 'data': data}, base), ensure_ascii=False)
        self.reply(200, out.encode(), 'application/json; charset=utf-8', ' %d %s' % (code, message))

    def reply(self, status, payload, ctype, note=''):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)
        print('%s %s %s%s -> %d%s' % (time.strftime('%H:%M:%S'), self.command, self.path, self.sent,
                                       status, note), flush=True)

    def log_message(self, *args):
        pass  # one line per request is printed by reply()


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    p.add_argument('--port', type=int, default=int(os.environ.get('SRH_STUB_PORT', 8765)), help='0 picks a free port')
    p.add_argument('--data', default=os.path.join(here, 'data.json'))
    args = p.parse_args()
    with open(args.data, encoding='utf-8') as f:
        DB.update(json.load(f))
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('listening on http://127.0.0.1:%d%s' % (server.server_address[1], PREFIX), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
