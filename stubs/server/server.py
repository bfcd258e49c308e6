#!/usr/bin/env python3
# Stand-in for the app's backend (which can't be had): answers the app's HTTP API on loopback,
# keeps users, posts, likes, comments, feedback and upload tokens in memory, serves editorial
# content from data.json beside it, stores uploaded images and serves them under /pic/, and logs
# the socket client's length-prefixed frames on a second port, sending each one back.
# Start: python3 stubs/server/server.py --port 8080 --socket-port 8090  (0 = any free port)
import argparse, base64, codecs, json, os, re, secrets, socketserver, struct
import threading, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, unquote_plus, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'),
                      encoding='utf-8'))
LOCK = threading.Lock()
USERS = {}        # id -> user dict (plain text, password decrypted)
POSTS = {}        # id -> post dict
COMMENTS = {}     # id -> comment dict
TOKENS = set()    # upload tokens given by get_token
IMAGES = {}       # key -> (content type, bytes)
DETAILS = {}      # user id -> body details
ids = {'user': 0, 'post': 0, 'comment': 0, 'image': 0}

# reply codes (client side: remote/*Listener, *Callback)
OK, BAD, NO_DATA, NO_POST = 100, 101, 102, 103
REGISTERED, UPDATE_FAIL, NO_ACCOUNT, BAD_PWD, UPGRADE = 200, 201, 300, 301, 500


def next_id(kind):
    ids[kind] += 1
    return ids[kind]


def now_ms():
    return int(time.time() * 1000)


def today_ms():
    t = time.localtime()
    return int(time.mktime((t.tm_year, t.tm_mon, t.tm_mday, 0, 0, 0, 0, 0, -1)) * 1000)


def png(color, w=96, h=96):
    rgb = bytes.fromhex(color.lstrip('#'))
    raw = (b'\x00' + rgb * w) * h
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


for name, color in DATA['pictures'].items():
    IMAGES[name] = ('image/png', png(color))


# --- the app's encodings, undone (net.Codec, net.Crypto, net.UrlCodec) ---
def uncrypt(s):
    """Crypto.encrypt: UTF-8 bytes XOR 0x5A as lowercase hex."""
    return bytes(b ^ 0x5A for b in bytes.fromhex(s)).decode('utf-8')


def uncodec(s):
    """Codec.encode: Base64 of the UTF-8 bytes."""
    return base64.b64decode(s, validate=True).decode('utf-8')


def unurl(s):
    return unquote_plus(s, encoding='utf-8') if isinstance(s, str) else ''


def text(v):
    return v if isinstance(v, str) else ''


def num(req, key):
    """The number under key, 0 when it is missing."""
    return int(req.get(key) or 0)


def absolute(base, u):
    return base + u if u and not u.startswith('http') else (u or '')


def parse_val(path):
    """The val parameter, %-decoded once: the request's JSON (its text fields still %-encoded)."""
    raw = parse_qs(urlsplit(path).query).get('val', [''])[0]
    try:
        obj = json.loads(raw)
    except ValueError:
        return {}
    return obj if isinstance(obj, dict) else {}


def json_escape(err):
    # GBK lacks some characters: write them as JSON \u escapes (they only occur inside strings)
    b = err.object[err.start:err.end].encode('utf-16-be')
    return ''.join('\\u%02x%02x' % (b[i], b[i + 1]) for i in range(0, len(b), 2)), err.end


codecs.register_error('jsonescape', json_escape)


# --- replies ---
def user_json(base, u):
    return {'id': u['id'], 'nickName': u['nickName'], 'sex': u['sex'],
            'faceUrl': absolute(base, u['faceUrl']), 'introduce': u['introduce'],
            'email': u['email'], 'regTime': u['regTime'], 'token': u['token']}


def post_json(base, p, viewer):
    u = USERS[p['userId']]
    return {'id': p['id'], 'commentCnt': len([c for c in COMMENTS.values() if c['msgId'] == p['id']]),
            'commentTxt': p['text'], 'gps_x': 0, 'gps_y': 0, 'gps_z': 0,
            'picList': [absolute(base, k) for k in p['pics']], 'locTxt': p['loc'],
            'userName': u['nickName'], 'likeCnt': len(p['likes']), 'userIcon': absolute(base, u['faceUrl']),
            'time': p['time'], 'isLike': 1 if viewer in p['likes'] else 0}


def page(items, length, newer_than=0, older_than=0):
    """items sorted by id descending; newer_than: oldest `length` above it; older_than: below it."""
    length = length if length > 0 else 5
    if newer_than > 0:
        return [i for i in items if i['id'] > newer_than][-length:]
    if older_than > 0:
        items = [i for i in items if i['id'] < older_than]
    return items[:length]


def handle(name, req, base):
    uid = num(req, 'user_id')
    user = USERS.get(uid)
    if name == 'register':
        email = text(req.get('email')).strip()
        pwd = uncrypt(text(req.get('pwd')))
        if not email or not pwd:
            return BAD, '邮箱和密码不能为空', ''
        if any(u['email'] == email for u in USERS.values()):
            return REGISTERED, '该账号已经注册过', ''
        u = {'id': next_id('user'), 'email': email, 'pwd': pwd,
             'nickName': text(req.get('nick_name')),
             'sex': False, 'faceUrl': '', 'introduce': '', 'regTime': now_ms(),
             'token': secrets.token_hex(8)}
        USERS[u['id']] = u
        return OK, '注册成功', user_json(base, u)
    if name == 'login':
        email = text(req.get('email')).strip()
        u = next((u for u in USERS.values() if u['email'] == email), None)
        if u is None:
            return NO_ACCOUNT, '账号不存在', ''
        if u['pwd'] != text(req.get('pwd')):
            return BAD_PWD, '密码错误', ''
        return OK, '登录成功', user_json(base, u)
    if name == 'find_pwd':
        email = text(req.get('email')).strip()
        if not any(u['email'] == email for u in USERS.values()):
            return NO_ACCOUNT, '账号不存在', ''
        print('find_pwd: password mail for %s' % email, flush=True)
        return OK, '密码已发送到 %s' % email, ''
    if name == 'userinfo':
        u = USERS.get(num(req, 'lookUserId'))
        return (OK, '', user_json(base, u)) if u else (NO_ACCOUNT, '用户不存在', '')
    if name == 'upadte_userinfo':
        if user is None:
            return UPDATE_FAIL, '用户不存在', ''
        face = text(req.get('faceUrl'))
        if face:
            user['faceUrl'] = face if face.startswith('http') else 'pic/' + face
        if unurl(req.get('nickName')):
            user['nickName'] = unurl(req.get('nickName'))
        user['sex'] = num(req, 'sex') == 1
        user['introduce'] = unurl(req.get('contents'))
        return OK, '同步成功', user_json(base, user)
    if name == 'upadte_userinfo_detail':
        u = USERS.get(num(req, 'usreId'))
        if u is None:
            return NO_ACCOUNT, '用户不存在', ''
        DETAILS[u['id']] = {k: num(req, k) for k in ('age', 'tall', 'weight', 'major', 'ill') if k in req}
        print('details of user %d: %s' % (u['id'], json.dumps(DETAILS[u['id']], sort_keys=True)), flush=True)
        return OK, '保存成功', ''
    if name in ('timeline', 'mypublish'):
        length, max_id = num(req, 'length'), num(req, 'maxId')
        posts = sorted(POSTS.values(), key=lambda p: -p['id'])
        if name == 'timeline':
            items = page(posts, length, newer_than=max_id)
        else:
            owner = uid
            if owner not in USERS:
                return NO_ACCOUNT, '用户不存在', ''
            items = page([p for p in posts if p['userId'] == owner], length, older_than=max_id)
        if not items:
            return NO_DATA, '没有更多了', []
        return OK, '', [post_json(base, p, uid) for p in items]
    if name == 'like_msg':
        post = POSTS.get(num(req, 'msgId'))
        if user is None:
            return NO_ACCOUNT, '请先登录', ''
        if post is None:
            return NO_POST, '消息不存在', ''
        (post['likes'].add if num(req, 'state') == 1 else post['likes'].discard)(uid)
        return OK, '', {'msgId': post['id'], 'likeCnt': len(post['likes'])}
    if name == 'write':
        if user is None:
            return NO_ACCOUNT, '请先登录', ''
        pics = [k for k in re.split(r':{2,}', text(req.get('imgArray'))) if k]
        body = unurl(req.get('contents'))
        if not body and not pics:
            return BAD, '内容不能为空', ''
        p = {'id': next_id('post'), 'userId': uid, 'text': body, 'loc': unurl(req.get('location')),
             'pics': [k if k.startswith('http') else 'pic/' + k for k in pics],
             'time': now_ms(), 'likes': set()}
        POSTS[p['id']] = p
        return OK, '发表成功', {'id': p['id']}
    if name == 'comment_msg':
        post = POSTS.get(num(req, 'msgId'))
        body = uncodec(uncrypt(text(req.get('content'))))
        if user is None:
            return NO_ACCOUNT, '请先登录', ''
        if post is None:
            return NO_POST, '消息不存在', ''
        if not body:
            return BAD, '内容不能为空', ''
        c = {'id': next_id('comment'), 'msgId': post['id'], 'userId': uid, 'content': body, 'time': now_ms()}
        COMMENTS[c['id']] = c
        return OK, '评论成功', {'id': c['id']}
    if name == 'comment_msg_list':
        post = POSTS.get(num(req, 'msgId'))
        if post is None:
            return NO_POST, '消息不存在', []
        items = page(sorted((c for c in COMMENTS.values() if c['msgId'] == post['id']), key=lambda c: -c['id']),
                     num(req, 'len'), older_than=num(req, 'id'))
        if not items:
            return NO_DATA, '没有更多了', []
        return OK, '', [{'id': c['id'], 'content': c['content'], 'time': c['time'],
                         'sex': USERS[c['userId']]['sex'], 'faceUrl': absolute(base, USERS[c['userId']]['faceUrl']),
                         'nickName': USERS[c['userId']]['nickName'], 'userId': c['userId']} for c in items]
    if name == 'advice':
        body = uncodec(uncrypt(text(req.get('content'))))
        if not body:
            return BAD, '内容不能为空', ''
        print('advice from user %d: %s' % (uid, body), flush=True)
        return OK, '感谢您的反馈', ''
    if name == 'get_token':
        token = secrets.token_hex(12)
        TOKENS.add(token)
        return OK, token, ''
    if name == 'start_info':
        v = DATA['version']
        dev = text(req.get('uuid'))
        data = {'downLoadUrl': absolute(base, v['downLoadUrl']), 'uuid': dev or uuid.uuid4().hex,
                'upgradeTips': v['upgradeTips'], 'curVer': v['latest']}
        def ver(s):
            return [int(x) for x in re.findall(r'\d+', s or '')] or [0]
        mine, latest = ver(text(req.get('version'))), ver(v['latest'])
        n = max(len(mine), len(latest))
        if mine + [0] * (n - len(mine)) < latest + [0] * (n - len(latest)):
            return UPGRADE, '发现新版本 ' + v['latest'], data
        return OK, '已经是最新版本', data
    if name == 'daily_tips':
        d = DATA['daily_tips']
        if num(req, 'version') == d['version']:
            return NO_DATA, '已是最新', ''
        keys = ('First', 'Second', 'Third')
        data = {'version': d['version'], 'time': today_ms()}
        for k, t in zip(keys, d['tips']):
            data.update({'title' + k: t['title'], 'contents' + k: t['contents'],
                         'webUrl' + k: absolute(base, t['webUrl'])})
        return OK, '', data
    if name == 'today_rec':
        d = dict(DATA['today_rec'])
        if num(req, 'version') == d['id']:
            return NO_DATA, '已是最新', ''
        d.update(dailyPic=absolute(base, d['dailyPic']), dailyWebUrl=absolute(base, d['dailyWebUrl']), time=today_ms())
        return OK, '', d
    if name == 'my_rec':
        if user is None:
            return NO_ACCOUNT, '请先注册', ''
        age = DETAILS.get(uid, {}).get('age', 0)
        days = (now_ms() - user['regTime']) // 86400000
        d = dict(DATA['my_rec'], picUrl=absolute(base, DATA['my_rec']['picUrl']), time=now_ms(),
                 resetDay=max(0, 32850 - age * 365 - days))
        return OK, '', d
    if name == 'channel':
        return OK, '', [{k: c[k] for k in ('id', 'name', 'desc', 'time')}
                        for c in DATA['channels'] if c['id'] > num(req, 'startId')]
    if name == 'channeldata':
        items = [a for a in DATA['articles'] if a['type'] == num(req, 'type') and a['id'] > num(req, 'startId')]
        items = items[:num(req, 'len') or 5][::-1]  # the oldest ones above startId, newest first
        if not items:
            return NO_DATA, '没有更多了', []
        return OK, '', [{'id': a['id'], 'iconUrl': absolute(base, a['iconUrl']), 'desc': a['desc'],
                         'name': a['name'], 'readCnt': a['readCnt'], 'type': a['type']} for a in items]
    if name == 'channeldetail':
        a = next((a for a in DATA['articles'] if a['id'] == num(req, 'channelDetailId')), None)
        if a is None:
            return NO_DATA, '没有内容', []
        a['readCnt'] += 1
        return OK, '', [{'id': a['id'] * 10 + n, 'channeldata_id': a['id'], 'step_desc': s['desc'],
                         'step_id': n, 'step_otherinfo': '', 'step_pic': absolute(base, 'pic/step.png'),
                         'step_time': s['time'], 'step_type': 1 if s['time'] else 0}
                        for n, s in enumerate(a['steps'], 1)]
    if name == 'sysmsg':
        items = [dict(m, picUrl=absolute(base, m['picUrl']), destUrl=absolute(base, m['destUrl']))
                 for m in DATA['sysmsgs'] if m['id'] > num(req, 'startId')]
        return (OK, '', items) if items else (NO_DATA, '没有新消息', [])


API = {'shejian': {'login', 'register', 'find_pwd', 'userinfo', 'upadte_userinfo', 'upadte_userinfo_detail',
                   'timeline', 'mypublish', 'like_msg', 'write', 'comment_msg_list', 'daily_tips', 'today_rec',
                   'my_rec', 'channel', 'channeldata', 'channeldetail', 'sysmsg'},
       'app': {'comment_msg', 'advice', 'start_info', 'get_token'}}


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return 'http://%s/' % (self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port)

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = self.path.split('?', 1)[0].strip('/').split('/')
        if len(parts) == 2 and parts[1] in API.get(parts[0], ()):
            req = parse_val(self.path)
            with LOCK:
                code, tips, data = handle(parts[1], req, self.base())
                print('%s -> %d' % (parts[1], code), flush=True)
            reply = {'seq': num(req, 'seq'), 'resultCode': code, 'tips': tips, 'data': data}
            body = json.dumps(reply, ensure_ascii=False).encode('gbk', 'jsonescape')
            return self.send(200, body, 'application/json; charset=GBK')
        if len(parts) == 2 and parts[0] == 'pic' and unquote(parts[1]) in IMAGES:
            ctype, body = IMAGES[unquote(parts[1])]
            return self.send(200, body, ctype)
        if len(parts) == 2 and parts[0] == 'page' and parts[1] in DATA['pages']:
            p = DATA['pages'][parts[1]]
            html = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
                    '<body><h1>%s</h1>%s</body></html>' % (p['title'], p['title'], p['body']))
            return self.send(200, html.encode('utf-8'), 'text/html; charset=utf-8')
        self.send(404, b'not found', 'text/plain')

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if self.path.split('?', 1)[0] != '/upload':
            return self.send(404, b'not found', 'text/plain')
        token = parse_qs(urlsplit(self.path).query).get('token', [''])[0]
        if token not in TOKENS:
            return self.send(403, b'{"error":"bad token"}', 'application/json')
        kind = ('.png', 'image/png') if body[:4] == b'\x89PNG' else ('.gif', 'image/gif') \
            if body[:3] == b'GIF' else ('.webp', 'image/webp') if body[8:12] == b'WEBP' else ('.jpg', 'image/jpeg')
        with LOCK:
            key = 'u%d%s' % (next_id('image'), kind[0])
            IMAGES[key] = (kind[1], body)
            print('upload -> %s (%d bytes)' % (key, len(body)), flush=True)
        self.send(200, json.dumps({'key': key}).encode(), 'application/json')

    def log_message(self, fmt, *args):
        pass


class FrameHandler(socketserver.BaseRequestHandler):
    def handle(self):
        f = self.request.makefile('rb')
        while True:
            head = f.read(4)
            if len(head) < 4:
                return
            data = f.read(struct.unpack('<I', head)[0])
            with LOCK:
                print('socket frame: %s' % data.decode('utf-8', 'replace'), flush=True)
            self.request.sendall(head + data)


class FrameServer(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    ap = argparse.ArgumentParser(description='Stand-in for the app backend')
    ap.add_argument('--port', type=int, default=8080)
    ap.add_argument('--socket-port', type=int, default=8090)
    args = ap.parse_args()
    http = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    http.daemon_threads = True
    frames = FrameServer(('127.0.0.1', args.socket_port), FrameHandler)
    threading.Thread(target=frames.serve_forever, daemon=True).start()
    print('ready %d %d' % (http.server_port, frames.server_address[1]), flush=True)
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
