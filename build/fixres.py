"""Makes an AAR's res readable by Android 10's aapt: <id> tags become <item type="id">, an attr named
twice in one declare-styleable is kept once, android: attrs get no format of their own, and a layout
may name an id before the view that declares it."""
import re, sys, pathlib

for path in pathlib.Path(sys.argv[1]).glob('values*/*.xml'):
    text = path.read_text(encoding='utf-8')
    text = text.replace('<id name=', '<item type="id" name=')
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedupe(m):
        seen = set()
        def keep(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr name="[^"]+"\s*(?:/>|format="[^"]*"\s*/>)', keep, m.group(0))

    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    path.write_text(text, encoding='utf-8')

for path in pathlib.Path(sys.argv[1]).glob('layout*/*.xml'):
    text = path.read_text(encoding='utf-8')
    path.write_text(text.replace('"@id/', '"@+id/'), encoding='utf-8')
