#!/usr/bin/env python3
"""Data binding, written here as the data-binding compiler would: a plain layout (root tag layout/<name>_0, the ids and
binding_N tags the Impl maps) for each *BindingImpl and each view binding of the tree that has none yet, and the app
module's mapper com.jaltetro.huiben.DataBinderMapperImpl for the Impls in the build that no module mapper names, plus
androidx.databinding.DataBinderMapperImpl, which joins it and the module mappers.
Run it again after files come into the build: python3 tools/databinding_gen.py ."""
import re, os, sys, glob
WT = sys.argv[1]
SRC = os.path.join(WT, 'src/main/java')
LAY = os.path.join(WT, 'src/main/res/layout')

def snake(s):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', s)
    s = re.sub(r'(?<=[A-Za-z])(?=[0-9])', '_', s)
    return s.lower()

left = set()
for line in open(os.path.join(WT, 'left-out.txt')):
    if line.strip() and not line.startswith('#'):
        left.add(line.split('#')[0].strip())
def mapper_in_build(m):
    return os.path.relpath(m, WT) not in left

# layouts named by the module mappers in the build (a left-out mapper's Impls go to the app mapper)
mapped = {}   # impl fq -> layout
for m in filter(mapper_in_build, glob.glob(SRC + '/**/DataBinderMapperImpl.java', recursive=True)):
    t = open(m).read()
    pkg = re.search(r'^package\s+([\w.]+);', t, re.M).group(1)
    for mm in re.finditer(r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return new (\w+)\(', t):
        mapped[pkg + '.databinding.' + mm.group(2)] = mm.group(1)

impls = {}
for f in glob.glob(SRC + '/**/*BindingImpl.java', recursive=True):
    t = open(f).read()
    pkg = re.search(r'^package\s+([\w.]+);', t, re.M).group(1)
    cls = os.path.basename(f)[:-5]
    impls[pkg + '.' + cls] = (f, t)

XMLNS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
def xml_tag(t):
    t = t.strip()
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t.startswith(p) and t.count('.') == 2:
            return t[len(p):]
    return t

def layout_for(fq, t):
    if fq in mapped:
        return mapped[fq]
    return snake(fq.rsplit('.', 1)[1][:-len('BindingImpl')])

def imports_of(t):
    return {b: a for a, b in re.findall(r'^import\s+([\w.]+\.(\w+));', t, re.M)}

def resolve(ty, imp):
    if '.' in ty:
        return ty
    if ty in imp:
        return imp[ty]
    return ty

def parse(t):
    imp = imports_of(t)
    ids = {}
    for mm in re.finditer(r'\w+\.put\(([\w.]+),\s*(\d+)\);', t):
        ids[int(mm.group(2))] = mm.group(1).rsplit('.', 1)[1]
    types = {}
    for mm in re.finditer(r'\(([\w.]+)\)\s*\w+\[(\d+)\]', t):
        types.setdefault(int(mm.group(2)), resolve(mm.group(1), imp))
    incs = {}
    for mm in re.finditer(r'setIncludes\(\s*(\d+),\s*new String\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\}', t):
        names = [x.strip().strip('"') for x in mm.group(2).split(',')]
        slots = [int(x) for x in mm.group(3).split(',')]
        for n, s in zip(names, slots):
            incs[s] = n
    return ids, types, incs

def gen_layout(layout, ids, types, incs, cls):
    rt = xml_tag(types.get(0, 'android.widget.FrameLayout'))
    if rt in ('View',): rt = 'FrameLayout'
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Layout of %s: the views it binds (by id, or by tag where it binds by tag), placeholders for art. -->' % cls,
         '<%s\n    %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s\n    android:tag="layout/%s_0">' % (
             rt, XMLNS, ('\n    android:id="@+id/%s"' % ids[0]) if 0 in ids else '', layout)]
    slots = sorted(set(types) | set(ids) | set(incs))
    for s in slots:
        if s == 0: continue
        if s in incs:
            a = ['layout="@layout/%s"' % incs[s]]
            if s in ids: a.insert(0, 'android:id="@+id/%s"' % ids[s])
            else: a.insert(0, 'android:tag="binding_%d"' % s)
            L.append('    <include %s android:layout_width="match_parent" android:layout_height="wrap_content" />' % ' '.join(a))
            continue
        ty = types.get(s, 'android.view.View')
        tag = xml_tag(ty)
        a = ['android:id="@+id/%s"' % ids[s]] if s in ids else ['android:tag="binding_%d"' % s]
        sname = ty.rsplit('.', 1)[-1]
        if sname.endswith(('ImageView', 'ImageButton')) or sname in ('PAGView', 'SVGAImageView'):
            a += ['android:layout_width="48dp"', 'android:layout_height="48dp"', 'android:background="#FFCCCCCC"']
        elif sname.endswith(('RecyclerView', 'ViewPager', 'ViewPager2', 'ScrollView', 'Layout', 'WebView')):
            a += ['android:layout_width="match_parent"', 'android:layout_height="match_parent"']
        else:
            a += ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        L.append('    <%s %s />' % (tag, ' '.join(a)))
    L.append('</%s>' % rt)
    return '\n'.join(L) + '\n'

os.makedirs(LAY, exist_ok=True)
app = []
for fq, (f, t) in sorted(impls.items()):
    layout = layout_for(fq, t)
    ids, types, incs = parse(t)
    path = os.path.join(LAY, layout + '.xml')
    # Written only where no layout is yet; a layout that is there (perhaps mended by hand) is left as it is.
    if not os.path.exists(path):
        open(path, 'w').write(gen_layout(layout, ids, types, incs, fq.rsplit('.', 1)[1]))
    if fq not in mapped:
        app.append((layout, fq))
print('impls', len(impls), 'mapped by modules', len(mapped), 'for the app mapper', len(app))
for l, fq in app: print('  ', l, fq)
open('/tmp/bind/app-mapper.txt', 'w').write('\n'.join('%s %s' % x for x in app) + '\n')

# ---- the app module's mapper: the Impls of the build that no module mapper names ----
def in_build(fq):
    path = 'src/main/java/' + fq.replace('.', '/') + '.java'
    return path not in left and path.replace('BindingImpl.java', 'Binding.java') not in left
extra_layouts = {'com.jaltetro.huiben.databinding.AppActivityWelcomeBindingImpl': ['app_activity_welcome_pad']}
entries = []
for layout, fq in app:
    if not in_build(fq):
        continue
    entries.append((layout, fq))
    for l2 in extra_layouts.get(fq, []):
        entries.append((l2, fq))
        p2 = os.path.join(LAY, l2 + '.xml')
        if not os.path.exists(p2):
            main = open(os.path.join(LAY, layout + '.xml')).read()
            open(p2, 'w').write(
                main.replace('layout/%s_0' % layout, 'layout/%s_0' % l2).replace(': the views', ' (tablet variant): the views'))
# a <merge> layout's Impl binds the views of the roots it is given
merged = {fq for fq, (f, t) in impls.items() if re.search(r'public \w+\([^)]*DataBindingComponent \w+,\s*(@NonNull )?View\[\]', t)}
modules = sorted(m for m in glob.glob(SRC + '/**/DataBinderMapperImpl.java', recursive=True) if mapper_in_build(m)
                 and 'src/main/java/com/jaltetro/huiben/DataBinderMapperImpl.java' not in m and '/androidx/' not in m and '/com/chad/' not in m)
modules = [os.path.relpath(os.path.dirname(m), SRC).replace('/', '.') for m in modules]
L = ['package com.jaltetro.huiben;', '',
     'import android.util.SparseArray;', 'import android.util.SparseIntArray;', 'import android.view.View;', '',
     'import androidx.databinding.DataBinderMapper;', 'import androidx.databinding.DataBindingComponent;',
     'import androidx.databinding.ViewDataBinding;', '',
     'import java.util.ArrayList;', 'import java.util.HashMap;', 'import java.util.List;', '',
     '/**',
     ' * The app module\'s mapper: the data-binding layouts that no module mapper names (user, task, dev, plan and',
     ' * the app\'s own screens among them). The module mappers are joined by androidx.databinding.DataBinderMapperImpl.',
     ' * Written by tools/databinding_gen.py from the Impl classes in the build; run it again when one comes in.',
     ' */',
     'public class DataBinderMapperImpl extends DataBinderMapper {']
for i, (layout, fq) in enumerate(entries, 1):
    L.append('  private static final int LAYOUT_%s = %d;' % (layout.upper(), i))
L += ['', '  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(%d);' % len(entries), '',
      '  static {']
for layout, fq in entries:
    L.append('    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.%s, LAYOUT_%s);' % (layout, layout.upper()))
L += ['  }', '', '  @Override',
      '  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {',
      '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);',
      '    if(localizedLayoutId > 0) {',
      '      final Object tag = view.getTag();',
      '      if(tag == null) {',
      '        throw new RuntimeException("view must have a tag");',
      '      }',
      '      switch(localizedLayoutId) {']
for layout, fq in entries:
    L += ['        case  LAYOUT_%s: {' % layout.upper(),
          '          if ("layout/%s_0".equals(tag)) {' % layout,
          '            return new %s(component, %s);' % (fq, 'new View[]{view}' if fq in merged else 'view'),
          '          }',
          '          throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);' % layout,
          '        }']
L += ['      }', '    }', '    return null;', '  }', '',
      '  @Override',
      '  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {',
      '    if(views == null || views.length == 0) {', '      return null;', '    }',
      '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);',
      '    if(localizedLayoutId > 0) {',
      '      final Object tag = views[0].getTag();',
      '      if(tag == null) {', '        throw new RuntimeException("view must have a tag");', '      }',
      '      switch(localizedLayoutId) {']
for layout, fq in entries:
    if fq in merged:
        L += ['        case  LAYOUT_%s: {' % layout.upper(),
              '          if ("layout/%s_0".equals(tag)) {' % layout,
              '            return new %s(component, views);' % fq,
              '          }',
              '          throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);' % layout,
              '        }']
L += ['      }', '    }', '    return null;', '  }', '',
      '  @Override', '  public int getLayoutId(String tag) {',
      '    if (tag == null) {', '      return 0;', '    }',
      '    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);',
      '    return tmpVal == null ? 0 : tmpVal;', '  }', '',
      '  @Override', '  public String convertBrIdToString(int localId) {',
      '    String tmpVal = InnerBrLookup.sKeys.get(localId);', '    return tmpVal;', '  }', '',
      '  @Override', '  public List<DataBinderMapper> collectDependencies() {',
      '    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);',
      '    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());',
      '    return result;', '  }', '',
      '  private static class InnerBrLookup {',
      '    static final SparseArray<String> sKeys = new SparseArray<String>(1);', '',
      '    static {', '      sKeys.put(0, "_all");', '    }', '  }', '',
      '  private static class InnerLayoutIdLookup {',
      '    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(%d);' % len(entries), '',
      '    static {']
for layout, fq in entries:
    L.append('      sKeys.put("layout/%s_0", com.jaltetro.huiben.R.layout.%s);' % (layout, layout))
L += ['    }', '  }', '}']
open(os.path.join(SRC, 'com/jaltetro/huiben/DataBinderMapperImpl.java'), 'w').write('\n'.join(L) + '\n')

L = ['package androidx.databinding;', '',
     '/**',
     ' * The mapper DataBindingUtil instantiates (the data-binding compiler writes it for the app): it joins the app',
     ' * module\'s mapper and, by package name, the DataBinderMapperImpl of each module of the app (loaded when a',
     ' * lookup first misses, as for feature modules); each of those adds its own dependencies (base adapters, BRVAH).',
     ' */',
     'public class DataBinderMapperImpl extends MergedDataBinderMapper {',
     '  DataBinderMapperImpl() {',
     '    addMapper(new com.jaltetro.huiben.DataBinderMapperImpl());']
for m in modules:
    L.append('    addMapper("%s");' % m)
L += ['  }', '}']
open(os.path.join(SRC, 'androidx/databinding/DataBinderMapperImpl.java'), 'w').write('\n'.join(L) + '\n')
print('app mapper:', len(entries), 'layouts; modules:', ' '.join(modules))

# ---- layouts of the view-binding classes already in the tree ----
vb = 0
pending_vb = []
for f in glob.glob(SRC + '/**/*Binding.java', recursive=True):
    t = open(f).read()
    if 'implements ViewBinding' not in t:
        continue
    cls = os.path.basename(f)[:-5]
    layout = snake(cls[:-len('Binding')])
    path = os.path.join(LAY, layout + '.xml')
    if os.path.exists(path):
        continue
    rm = re.search(r'new %s\(\s*\(([\w.]+)\)\s*rootView' % cls, t)
    rtype = rm.group(1) if rm else None
    if not rtype:
        gm = re.search(r'public\s+([\w.]+)\s+getRoot\(\)', t)
        rtype = gm.group(1) if gm else 'FrameLayout'
    rt = xml_tag(rtype)
    if rt in ('View',): rt = 'FrameLayout'
    imp = imports_of(t)
    rt = xml_tag(resolve(rtype, imp))
    if rt in ('View',): rt = 'FrameLayout'
    views = []
    for mm in re.finditer(r'id\s*=\s*([\w.]+);\s*(?:(?://[^\n]*\n\s*)*)([\w.]+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById', t):
        views.append((mm.group(1).rsplit('.', 1)[1], resolve(mm.group(2), imp)))
    incs = {}
    for mm in re.finditer(r'([\w.]+Binding)\s+\w+\s*=\s*\1\.bind\((\w+)\)', t):
        incs[mm.group(2)] = snake(mm.group(1).rsplit('.', 1)[1][:-len('Binding')])
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Layout of %s: the views it finds by id, placeholders for art. -->' % cls,
         '<%s\n    %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">' % (rt, XMLNS)]
    for vid, ty in views:
        if ty == 'View' and any(True for k in incs):
            pass
        tag = xml_tag(ty if '.' in ty or ty in ('View',) else ty)
        sname = ty.rsplit('.', 1)[-1]
        a = ['android:id="@+id/%s"' % vid]
        if sname.endswith(('ImageView', 'ImageButton')) or sname in ('PAGView', 'SVGAImageView'):
            a += ['android:layout_width="48dp"', 'android:layout_height="48dp"', 'android:background="#FFCCCCCC"']
        elif sname.endswith(('RecyclerView', 'ViewPager', 'ViewPager2', 'ScrollView', 'Layout', 'WebView')):
            a += ['android:layout_width="match_parent"', 'android:layout_height="match_parent"']
        else:
            a += ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        L.append('    <%s %s />' % (tag, ' '.join(a)))
    L.append('</%s>' % rt)
    vb += 1
    pending_vb.append((path, '\n'.join(L) + '\n', t))

for path, text, src in pending_vb:
    open(path, 'w').write(text)
print('view-binding layouts written:', len(pending_vb))
