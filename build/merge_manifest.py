#!/usr/bin/env python3
"""Build step (run by build/android.sh): merges the AARs' manifests into the app's, as Android's
manifest merger does, so that library components (Firebase's ComponentDiscoveryService registrars,
init providers, receivers) and permissions are declared.
Usage: merge_manifest.py APP_MANIFEST OUT AAR_MANIFEST..."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', A[1:-1])

def clean(el, package):
    for key in list(el.attrib):
        if key.startswith('{' + TOOLS + '}'):
            del el.attrib[key]
        else:
            el.attrib[key] = el.attrib[key].replace('${applicationId}', package)
    for child in el:
        clean(child, package)
    return el

def key(el):
    return el.tag, el.get(A + 'name')

app_manifest, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
tree = ET.parse(app_manifest)
root = tree.getroot()
package = root.get('package')
application = root.find('application')
for lib in libs:
    lib_root = ET.parse(lib).getroot()
    for perm in lib_root.findall('uses-permission'):
        if not any(key(p) == key(perm) for p in root.findall('uses-permission')):
            root.insert(list(root).index(application), clean(perm, package))
    lib_app = lib_root.find('application')
    if lib_app is None:
        continue
    for comp in lib_app:
        same = [c for c in application if key(c) == key(comp)]
        if not same:
            application.append(clean(comp, package))
            continue
        for child in comp:  # e.g. the registrars of ComponentDiscoveryService
            if not any(key(c) == key(child) for c in same[0]):
                same[0].append(clean(child, package))
tree.write(out, encoding='utf-8', xml_declaration=True)
