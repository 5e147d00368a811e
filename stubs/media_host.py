"""Stand-in for the media host http://media-host.example/: serves media-host/ beside this script on
127.0.0.1:PORT (default 8765) to clients that use it as their HTTP proxy; a missing file gets 404."""
import functools
import http.server
import os
import sys
import urllib.parse


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        return super().translate_path(urllib.parse.urlsplit(path).path)


root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "media-host")
port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
server = http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=root))
print("media host stand-in on 127.0.0.1:%d, serving %s" % (port, root), flush=True)
server.serve_forever()
